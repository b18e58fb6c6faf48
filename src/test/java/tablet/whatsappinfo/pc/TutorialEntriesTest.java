/*
 * Checks what each entry of a tutorial list does, and how back and close leave the screens. A list
 * is opened with TutorialListsTest.openList, and clickEntry expands a menu and clicks one of its
 * children. A content entry shows FragmentWebview with its text, a store entry starts a market
 * intent, and a video entry starts a view intent on the stub host.
 */
package tablet.whatsappinfo.pc;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telsara.tablet.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.fragments.FragmentMain;
import tablet.whatsappinfo.pc.fragments.FragmentTutorials;
import tablet.whatsappinfo.pc.fragments.FragmentWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialEntriesTest extends AppTestBase {

	/** Clicks entry c of menu g of the list on screen (the tablet set: CONTENIDO, REDIRECCIONAR, VIDEO). */
	static void clickEntry(Main main, int g, int c) {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.expandableListView1);
		list.expandGroup(g);
		// performItemClick takes the flat position, which also counts the group rows, so the
		// packed child position is converted first.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
		idle();
	}

	static int visibility(Main main, int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void entriesOpenContentStorePageAndVideo() throws Exception {
		Main main = launch().get();
		TutorialListsTest.openList(main, R.id.imageViewShowTutorial);
		clickEntry(main, 0, 0);
		assertTrue(shown(main) instanceof FragmentWebview);
		assertEquals("Step by step", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
		assertTrue(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
				.contains("Install on your tablet"));
		assertEquals(View.VISIBLE, visibility(main, R.id.bannerLayout2));

		TutorialListsTest.back(main);
		assertTrue(shown(main) instanceof FragmentTutorials);
		clickEntry(main, 0, 1);
		assertEquals("market://details?id=com.whatsapp", shadowOf(app).getNextStartedActivity().getDataString());
		clickEntry(main, 0, 2);
		Intent video = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://localhost/videos/tablet-install.mp4", video.getDataString());

		// With checkActivities(true), Robolectric throws from startActivity when no activity
		// resolves the intent. This sends the video entry down its error path, which shows
		// error_loading_data.
		shadowOf(app).checkActivities(true);
		clickEntry(main, 0, 2);
		assertEquals(main.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backPopsToTheMainScreenThenFinishes() throws Exception {
		ActivityController<Main> controller = launch();
		Main main = controller.get();
		TutorialListsTest.openList(main, R.id.layoutMoreTutorials);
		// The main screen's banner is hidden while a list is shown. After back it shows again, and
		// the content screen's banner is hidden.
		assertEquals(View.GONE, visibility(main, R.id.bannerLayout1));
		main.onBackPressed();
		idle();
		assertTrue(shown(main) instanceof FragmentMain);
		assertEquals(View.VISIBLE, visibility(main, R.id.bannerLayout1));
		assertEquals(View.GONE, visibility(main, R.id.bannerLayout2));
		// On the main screen the go-back view leaves FragmentMain in place. Only the system back
		// then finishes Main.
		main.findViewById(R.id.layoutGoBack).performClick();
		assertTrue(shown(main) instanceof FragmentMain);
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// A fresh launch checks that the close image also finishes Main.
		main = launch().get();
		main.findViewById(R.id.imageViewClose).performClick();
		assertTrue(main.isFinishing());
	}
}
