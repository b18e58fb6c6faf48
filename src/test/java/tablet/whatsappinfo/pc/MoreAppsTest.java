/*
 * Tests the app wall against the stub server: its rows, cached icon, store link and offline
 * fallback. It also checks that ImageDownloader draws an icon already in its cache directory
 * without downloading it. openAppWall goes from Main's button to a built MoreApps and waits until
 * both rows exist, because the list is filled after a background download.
 */
package tablet.whatsappinfo.pc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsara.tablet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.activities.MoreApps;
import tablet.whatsappinfo.pc.utils.ImageDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsTest extends AppTestBase {

	static Bitmap bitmapOf(ImageView view) {
		// Null when the view shows no drawable or a drawable of another kind.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	MoreApps openAppWall(Main main) throws Exception {
		main.findViewById(R.id.imageViewAppWall).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, intent).setup().get();
		ListView list = moreApps.getListView();
		// The stub document is expected to list exactly two apps.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		return moreApps;
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void theAppWallListsTheAppsAndOpensTheirStorePage() throws Exception {
		Main main = launch().get();
		MoreApps moreApps = openAppWall(main);
		ListView list = moreApps.getListView();
		assertEquals("Stickers", row(list, 0, R.id.tvTitle));
		assertEquals("Backgrounds for your chats", row(list, 1, R.id.tvDescription));
		waitFor(() -> bitmapOf((ImageView) list.getChildAt(1).findViewById(R.id.ivIcon)) != null);
		// The downloader is expected to keep the second icon under this name in the cache
		// directory.
		File icon = new File(moreApps.getCacheDir(), "app2.png.jpg");
		assertTrue(icon.isFile());
		// No open file descriptor of this process may point at the cached icon, so the file must
		// be closed after use. This check relies on /proc, as on Linux.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse("the cached icon is left open", icon.getCanonicalFile().equals(fd.getCanonicalFile()));

		list.performItemClick(list.getChildAt(1), 1, 1);
		// The clicked row's package fills the store link.
		assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpapers",
				shadowOf(app).getNextStartedActivity().getDataString());

		// Without the download, the list comes from what was kept.
		StubServer.stop();
		// With the server stopped the download fails, so MoreApps falls back to the JSON saved on
		// the first visit.
		assertEquals("Wallpapers", row(openAppWall(main).getListView(), 1, R.id.tvTitle));
	}

	@Test
	public void cachedIconsAreReadWithoutADownload() throws Exception {
		Main main = launch().get();
		File cache = new File(main.getCacheDir(), "icons");
		cache.mkdirs();
		// A 600x300 red image is written where the downloader would cache the absent URL, so only
		// the cache can supply it.
		Bitmap red = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		try (FileOutputStream out = new FileOutputStream(new File(cache, "absent.png.jpg"))) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageDownloader downloader = new ImageDownloader(main, new ArrayList<String>(Arrays.asList(
				"http://dl.dropboxusercontent.com/s/icons/absent.png")), null, cache + File.separator);
		ImageView view = new ImageView(main);
		downloader.drawPageImageView(view, 0);
		waitFor(() -> bitmapOf(view) != null);
		// The width of 600 comes back as 512, showing the cached image is scaled down on the way.
		// The red pixel shows it is the file written above.
		assertEquals(512, bitmapOf(view).getWidth());
		assertEquals(0xFFFF0000, bitmapOf(view).getPixel(10, 10));
	}
}
