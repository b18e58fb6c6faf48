/*
 * Checks that picking a language in Preferences redraws Main in it, and that a stored language is
 * applied at startup. openPicker and pick drive the real screens: Main's preferences button, the
 * language row, the picker dialog, then leaving Preferences so its onPause applies the language
 * before Main resumes. current carries the Preferences controller from openPicker to pick, so the
 * two must be called in that order.
 */
package tablet.whatsappinfo.pc;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsara.tablet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.activities.Preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LanguageTest extends AppTestBase {

	/** The text of the view, looked up in the fragment on screen first. */
	static String text(Main main, int id) {
		// The fragment's view is searched first and the activity's as a fallback, since a view may
		// be in either.
		TextView view = (TextView) shown(main).getView().findViewById(id);
		return ((TextView) (view != null ? view : main.findViewById(id))).getText().toString();
	}

	/** From Main, opens the preferences, taps the language row, and returns the picker's rows. */
	ListAdapter openPicker(ActivityController<Main> main) {
		main.get().findViewById(R.id.imageViewPreferences).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Pausing Main matches what happens when another activity covers it.
		main.pause();
		ActivityController<Preferences> preferences = Robolectric.buildActivity(Preferences.class, intent).setup();
		ListView list = preferences.get().getListView();
		// Row 0 of the preference list is taken to be the language entry; tapping it opens the
		// picker dialog.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		current = preferences;
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
	}

	ActivityController<Preferences> current;

	/** Taps the row of the language, then goes back to Main. */
	void pick(ActivityController<Main> main, ListAdapter rows, int position) {
		rows.getView(position, null, null).findViewById(R.id.layout).performClick();
		// Destroying Preferences runs its onPause, which applies the chosen language before Main
		// resumes.
		current.pause().stop().destroy();
		main.resume();
		idle();
	}

	@Test
	public void choosingALanguageRedrawsMainInIt() {
		ActivityController<Main> main = launch();
		ListAdapter rows = openPicker(main);
		// Row 1 is expected to be Spanish, and row 3 German further down.
		assertEquals("Español", ((TextView) rows.getView(1, null, null).findViewById(R.id.textViewlanguage)).getText());
		pick(main, rows, 1);
		assertEquals("para tablet y PC", text(main.get(), R.id.textView2));
		assertEquals("Volver", text(main.get(), R.id.textViewGoBack));
		assertEquals("Versión instalada", text(main.get(), R.id.textViewTitle));
		assertEquals("Más tutoriales", text(main.get(), R.id.textViewMoreTutos));
		ViewPager pager = (ViewPager) main.get().findViewById(R.id.viewPager);
		// The pager's last child is expected to hold the second tutorial page.
		assertEquals("WhatsApp en tu PC", ((TextView) pager.getChildAt(pager.getChildCount() - 1)).getText());

		rows = openPicker(main);
		ImageView check = (ImageView) rows.getView(1, null, null).findViewById(R.id.imageView1);
		// On the second opening, the row chosen before shows the checked box.
		assertEquals(R.drawable.checkbox_checked1, shadowOf(check.getDrawable()).getCreatedFromResId());
		pick(main, rows, 3);
		assertEquals("für Tablet und PC", text(main.get(), R.id.textView2));
		assertEquals("WhatsApp aktualisieren", text(main.get(), R.id.textViewUpdateWhatsapp));
	}

	@Test
	public void theStoredLanguageIsUsedFromTheStart() {
		// The language is written under "appLanguage" in the default preferences before launch, so
		// no picker is involved.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("appLanguage", "it")
				.commit();
		Main main = launch().get();
		assertEquals("per tablet e PC", text(main, R.id.textView2));
		assertEquals("Versione su whatsapp.com", text(main, R.id.textViewTitle1));
	}
}
