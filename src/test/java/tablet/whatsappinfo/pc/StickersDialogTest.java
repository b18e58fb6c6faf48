/*
 * Tests the dialog that suggests the stickers app, which is looked up as the WarningDialogFragment
 * tagged with its own class name. open launches Main once and returns that dialog, or null when
 * the fragment is absent. openings repeats this and records the times_opened count each time the
 * dialog appears, then dismisses it with the negative button, with the no-more box set as asked.
 * Within a test the opening count carries over from one call of openings to the next.
 */
package tablet.whatsappinfo.pc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.telsara.tablet.R;

import org.junit.Test;

import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.fragments.dialogs.WarningDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StickersDialogTest extends AppTestBase {

	/** Opens the app and returns the stickers dialog it shows, or null. */
	AlertDialog open() {
		Main main = launch().get();
		idle();
		WarningDialogFragment fragment = (WarningDialogFragment) main.getSupportFragmentManager().findFragmentByTag(
				WarningDialogFragment.class.getName());
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	/** Opens the app n times and tells on which openings the dialog showed. */
	String openings(int n, boolean tickNoMore) {
		StringBuilder shown = new StringBuilder();
		for (int i = 1; i <= n; i++) {
			AlertDialog dialog = open();
			if (dialog != null) {
				shown.append(app.getSharedPreferences("ATTR_DATA", 0).getInt("times_opened", 0)).append(' ');
				((CheckBox) dialog.findViewById(R.id.cb_dialog_stickers_nomore)).setChecked(tickNoMore);
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				idle();
			}
		}
		return shown.toString();
	}

	@Test
	public void theThirdOpeningSuggestsTheStickersApp() {
		open();
		open();
		AlertDialog dialog = open();
		assertNotNull(dialog);
		assertEquals(app.getString(R.string.txt_dialog_stickers_title), shadowOf(dialog).getTitle().toString());
		assertTrue(dialog.findViewById(R.id.cb_dialog_stickers_nomore).isShown());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.wapp.stickers", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void cancelComesBackEveryThirdOpeningUntilDeclinedForGood() {
		// Seven openings show it at counts 3 and 6. The next five openings reach counts 8 to 12,
		// and ticking the box when it shows at 9 keeps it from showing again at 12.
		assertEquals("3 6 ", openings(7, false));
		assertEquals("9 ", openings(5, true));
	}

	@Test
	public void neverShownWithTheStickersAppInstalled() {
		PackageInfo stickers = new PackageInfo();
		stickers.packageName = "com.wapp.stickers";
		shadowOf(app.getPackageManager()).installPackage(stickers);
		// With the package installed, none of the first three openings shows the dialog, so
		// nothing is recorded.
		assertEquals("", openings(3, false));
	}
}
