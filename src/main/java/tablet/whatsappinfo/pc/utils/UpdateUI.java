/*
 * Navigation and list-building helpers for Main. setUpFragment creates the requested fragment and
 * hands it to updateMainActivity, which pushes it on the caller's stack and shows it through
 * showFragment. Utils.removeFragmentFromStack reuses showFragment when popping, so the top of the
 * stack is always the fragment on screen. setUpExpList reads menus and their attributes back from
 * HandleSharePref and appends them to the caller's header list and name map, the data
 * ExpandableListAdapter draws.
 */
package tablet.whatsappinfo.pc.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsara.tablet.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

import tablet.whatsappinfo.pc.constants.FRAGMENT_IDS;
import tablet.whatsappinfo.pc.fragments.FragmentMain;
import tablet.whatsappinfo.pc.fragments.FragmentTutorials;
import tablet.whatsappinfo.pc.model.Menu;
import tablet.whatsappinfo.pc.model.MenuAtributos;

/**
 * Puts fragments on Main's stack and screen, and rebuilds tutorial lists from what saveJson stored.
 */
public class UpdateUI {
	static final String tag = "UpdateUI";

	public static void setUpFragment(FragmentActivity activity, int fragmentId, Stack<Fragment> stack,
			RelativeLayout bannerLayout1, RelativeLayout bannerLayout2, int pos) {
		Fragment fragment;
		// Any id other than MAIN_FRAGMENT yields FragmentTutorials, which receives pos as its
		// "pos" argument.
		if (fragmentId == FRAGMENT_IDS.MAIN_FRAGMENT) {
			fragment = new FragmentMain();
		} else {
			fragment = new FragmentTutorials();
			Bundle bundle = new Bundle();
			bundle.putInt("pos", pos);
			fragment.setArguments(bundle);
		}
		updateMainActivity(activity, fragment, stack, bannerLayout1, bannerLayout2);
	}

	public static void updateMainActivity(FragmentActivity activity, Fragment fragment, Stack<Fragment> stack,
			RelativeLayout bannerLayout1, RelativeLayout bannerLayout2) {
		// Pushing before showing keeps the top of the stack equal to the fragment on screen.
		stack.push(fragment);
		showFragment(activity, fragment, bannerLayout1, bannerLayout2);
	}

	/**
	 * Shows the fragment in the container, with banner 1 over FragmentMain and banner 2 over the others.
	 */
	static void showFragment(FragmentActivity activity, Fragment fragment, RelativeLayout bannerLayout1,
			RelativeLayout bannerLayout2) {
		// commit only schedules the replacement, so the new fragment is attached when the main
		// looper next runs, while the banners change at once.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
		boolean main = fragment instanceof FragmentMain;
		bannerLayout1.setVisibility(main ? View.VISIBLE : View.GONE);
		bannerLayout2.setVisibility(main ? View.GONE : View.VISIBLE);
	}

	/**
	 * Appends to the given list and map without clearing them, so calling it twice lists every
	 * menu twice.
	 */
	public static void setUpExpList(Context context, String TUTO_ID, List<Menu> listDataHeader,
			HashMap<String, List<MenuAtributos>> listDataChild) {
		JSONArray menuIDs = HandleSharePref.getMenuIdsArray(context, TUTO_ID);
		// When nothing is stored under TUTO_ID, the lists are left unchanged.
		if (menuIDs == null)
			return;
		for (int i = 0; i < menuIDs.length(); i++) {
			try {
				String menuID = menuIDs.getString(i);
				// Menu data is keyed by tutorial and menu id together, so tutorial T and menu M
				// give the key "T_M". Attribute ids, by contrast, are looked up by the menu id
				// alone.
				JSONObject menuData = HandleSharePref.getMenuData(context, TUTO_ID + "_" + menuID);
				List<MenuAtributos> atributos = new ArrayList<MenuAtributos>();
				JSONArray attrIDs = HandleSharePref.getMenuAttrIDsArray(context, menuID);
				for (int j = 0; j < attrIDs.length(); j++) {
					JSONObject attr = HandleSharePref.getAttrData(context, attrIDs.getString(j));
					// "id" is required and a missing one throws; the other fields default to an
					// empty string.
					atributos.add(new MenuAtributos(attr.getString("id"), attr.optString("name"),
							attr.optString("tipo"), attr.optString("valor"), attr.optString("file")));
				}
				// Sorted by MenuAtributos' own ordering.
				Collections.sort(atributos);
				Menu menu = new Menu(menuID, menuData.optString("name"), menuData.optString("imagen_file"),
						menuData.optString("color"), atributos);
				// The header and the map entry are added together at the end, so a menu whose data
				// fails anywhere above is skipped whole, never half added.
				listDataHeader.add(menu);
				// The map is keyed by name, so a later menu with an equal name replaces the
				// earlier one's list there, while both stay in the headers.
				listDataChild.put(menu.getName(), atributos);
			} catch (Exception e) {
				Logs.d(tag, e);
			}
		}
	}
}
