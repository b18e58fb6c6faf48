/*
 * Checks which tutorial set each control opens, and how sets are stored, refreshed and read when
 * offline or when the data is bad. openList taps a control, waits for FragmentTutorials, and
 * renders its list as "name:letters;" for each menu, for example CRV for a content, a redirect and
 * a video entry. goOffline clears the active network, so connectivity reads as absent.
 */
package tablet.whatsappinfo.pc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telsara.tablet.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.fragments.FragmentMain;
import tablet.whatsappinfo.pc.fragments.FragmentTutorials;
import tablet.whatsappinfo.pc.model.MenuAtributos;
import tablet.whatsappinfo.pc.utils.HandleSharePref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialListsTest extends AppTestBase {

	/** Taps the view and waits for a tutorial list; returns its menus and their entries. */
	static String openList(Main main, int viewId) throws Exception {
		main.findViewById(viewId).performClick();
		// It also waits for the fragment's view, because the list is looked up in the activity
		// right after.
		waitFor(() -> shown(main) instanceof FragmentTutorials && shown(main).getView() != null);
		ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.expandableListView1))
				.getExpandableListAdapter();
		StringBuilder list = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			list.append(((tablet.whatsappinfo.pc.model.Menu) adapter.getGroup(g)).getName()).append(':');
			// Each entry gives one letter, the first of its tipo, so tipo must be non-empty for
			// charAt(0).
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				list.append(((MenuAtributos) adapter.getChild(g, c)).getTipo().charAt(0));
			list.append(';');
		}
		return list.toString();
	}

	static void back(Main main) {
		main.findViewById(R.id.layoutGoBack).performClick();
		idle();
	}

	void goOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void eachPageAndMoreTutorialsOpenTheirSet() throws Exception {
		Main main = launch().get();
		assertEquals("Install on your tablet:CRV;Use it without a SIM card:CV;", openList(main, R.id.imageViewShowTutorial));
		back(main);
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
		assertEquals("Chat from your PC:CV;Run Android on your PC:CR;", openList(main, R.id.imageViewShowTutorial));
		back(main);
		assertEquals("Tricks:CR;Backups:CV;", openList(main, R.id.layoutMoreTutorials));
		back(main);

		// Offline, a set loaded more than three days ago opens from what is stored; the pager is
		// still on page 1.
		HandleSharePref.saveTimeLastUpdate(app, "1", System.currentTimeMillis() - 4 * 86400000L);
		// Both the network and the server are taken away, so the list can only come from what is
		// stored.
		goOffline();
		StubServer.stop();
		assertEquals("Chat from your PC:CV;Run Android on your PC:CR;", openList(main, R.id.imageViewShowTutorial));
	}

	@Test
	public void offlineWithNothingStoredAndUnreadableJson() throws Exception {
		Main main = launch().get();
		// JSON that can't be parsed gives the error toast and keeps FragmentMain. No update time
		// is stored for set 0, so it reads back as 0.
		StubServer.replace("/tutorials/tablet.json", "not json");
		main.findViewById(R.id.imageViewShowTutorial).performClick();
		waitFor(() -> ShadowToast.showedToast(main.getString(R.string.error_loading_data)));
		assertTrue(shown(main) instanceof FragmentMain);
		assertEquals(0, HandleSharePref.getTimeLastUpdate(app, "0"));

		// Offline with nothing stored, the page's control still opens an empty list, while More
		// tutorials shows no_connection.
		goOffline();
		assertEquals("", openList(main, R.id.imageViewShowTutorial));
		back(main);
		main.findViewById(R.id.layoutMoreTutorials).performClick();
		assertEquals(main.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveJsonSkipsMenusWithoutIdAndMergesAttributeIds() throws Exception {
		// org.json accepts these unquoted keys and values. After both saves, the menu without an
		// id is left out, m is listed once, and its attribute ids are a1 and a2, each once.
		HandleSharePref.saveJson(app, "5", new JSONObject("{menus:[{id:m,name:M,atributos:[{id:a1,tipo:VIDEO}]},"
				+ "{name:NoId,atributos:[]}]}"));
		HandleSharePref.saveJson(app, "5", new JSONObject("{menus:[{id:m,name:M,atributos:[{id:a1,tipo:VIDEO},"
				+ "{id:a2,tipo:CONTENIDO}]}]}"));
		assertEquals("[\"m\"]", HandleSharePref.getMenuIdsArray(app, "5").toString());
		assertEquals("[\"a1\",\"a2\"]", HandleSharePref.getMenuAttrIDsArray(app, "m").toString());
		// Keys never stored read as null.
		assertNull(HandleSharePref.getMenuData(app, "5_absent"));
		assertNull(HandleSharePref.getAttrData(app, "absent"));
	}

	@Test
	public void aConsultedDateIsReadBack() {
		// The date string serves only as the key; the true stored under it comes back for the same
		// key.
		HandleSharePref.saveHoroscopeDate(app, "2026-12-16", true);
		assertTrue(HandleSharePref.getHoroscopeDate(app, "2026-12-16"));
	}

	@Test
	public void aSetIsRefreshedAfterThreeWholeDays() {
		FragmentMain fragment = (FragmentMain) shown(launch().get());
		long day = 86400000L;
		// With nothing stored, set 0 is due. A time three and a half days old is not yet due,
		// while four days and one second is, so the cut-off lies between them.
		assertTrue(fragment.timeToUpdate(0));
		HandleSharePref.saveTimeLastUpdate(app, "0", System.currentTimeMillis() - 3 * day - day / 2);
		assertFalse(fragment.timeToUpdate(0));
		HandleSharePref.saveTimeLastUpdate(app, "0", System.currentTimeMillis() - 4 * day - 1000);
		assertTrue(fragment.timeToUpdate(0));
	}
}
