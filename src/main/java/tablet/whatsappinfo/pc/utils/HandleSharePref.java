package tablet.whatsappinfo.pc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleSharePref {

	/**
	 * Key for the sticker flag, kept in the ATTR_DATA file alongside the attribute entries that
	 * are keyed by attribute id.
	 */
	private static final String ID_SHOW_STICKER = "show_sticker";
	public static final String tag = "HandleSharePref";

	public static void saveFirstTimeLaunched(Context ctx, boolean b) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putBoolean("FIRST_TIME_LAUNCHED", b);
		editor.commit();
	}

	/**
	 * Marks content as cached under the key languageCode_TUTO_ID, e.g. "en" and 5 give "en_5";
	 * isContentInCache builds the same key from the id as a string, and this method only ever
	 * stores true.
	 */
	public static void saveContentInCache(Context ctx, String languageCode,
			int TUTO_ID) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putBoolean(languageCode + "_" + TUTO_ID, true);
		editor.commit();
	}

	public static void saveFirstTimeWhatsappRequest(Context ctx, boolean b) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putBoolean("FIRST_TIME_WHATSAPP_REQUEST", b);
		editor.commit();
	}

	/**
	 * Defaults to true, so a fresh install reports a first request until
	 * saveFirstTimeWhatsappRequest stores false.
	 */
	public static boolean getFirstTimeWhatsappRequest(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean("FIRST_TIME_WHATSAPP_REQUEST", true);
	}

	public static boolean isContentInCache(Context ctx, String languageCode,
			String TUTO_ID) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean(languageCode + "_" + TUTO_ID, false);
	}

	/**
	 * The bare tutorial id is the key, and 0 means no update time has been saved for it.
	 */
	public static long getTimeLastUpdate(Context ctx, String TUTO_ID) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getLong(TUTO_ID, 0);
	}

	public static void saveTimeLastUpdate(Context ctx, String TUTO_ID,
			long timeInMillis) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putLong(TUTO_ID, timeInMillis);
		editor.commit();
	}

	public static void saveShareInfo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putBoolean("shareInfo", true);
		editor.commit();

	}

	public static void saveWhatsAppWhatsAppComVersion(Context ctx,String version) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putString("WHATS_APP_WHATS_APP_COM_VERSION", version);
		editor.commit();
	}

	/**
	 * Returns "-" when no version has been saved.
	 */
	public static String getWhatsAppWhatsAppComVersion(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getString("WHATS_APP_WHATS_APP_COM_VERSION", "-");
	}

	public static void saveLocalVsWhatsAppCom(Context ctx,boolean value){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		Editor editor = prefs.edit();
		editor.putBoolean("LOCAL_VS_WHATS_APP_COM", value);
		editor.commit();
		
	}
	/**
	 * Reads false until saveLocalVsWhatsAppCom stores a value.
	 */
	public static boolean getLocalVsWhatsAppCom(Context ctx){
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean("LOCAL_VS_WHATS_APP_COM", false);
	}

	/**
	 * Stored under "pos"; getCategorySelected reads 0 when nothing was saved.
	 */
	public static void saveCategorySelected(Context context, int position) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putInt("pos", position);
		editor.commit();
	}

	public static void saveAlarmRegistered(Context context, boolean registered) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putBoolean("ALARM_REGISTERED", registered);
		editor.commit();
	}

	public static void saveGetDailyUpdates(Context context, boolean checked) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putBoolean("DAILY_UPDATES", checked);
		editor.commit();
	}

	public static void saveDateLastUpdate(Context c, String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString("DATE_LAST_UPDATE", date);
		editor.commit();
	}

	/**
	 * Stores raw text under "json" in the default preferences, apart from the structured overload
	 * below; getJson returns "" when nothing was stored.
	 */
	public static void saveJson(Context c, String res) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString("json", res);
		editor.commit();
	}

	public static void saveLanguageCode(Context c, String languageCode) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString("appLanguage", languageCode);
		editor.commit();
	}

	public static void saveLanguageName(Context c, String languageName) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString("languageName", languageName);
		editor.commit();
	}

	/**
	 * Falls back to the device locale's language when none was saved, so the language-keyed
	 * entries below follow the system language until saveLanguageCode is called.
	 */
	public static String getLanguageCode(Context c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString("appLanguage", Locale.getDefault()
				.getLanguage());
	}

	/**
	 * Falls back to the locale's display name independently of getLanguageCode, so the saved code
	 * and name can disagree if only one of them was stored.
	 */
	public static String getLanguageName(Context c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString("languageName", Locale.getDefault()
				.getDisplayLanguage());
	}

	public static void saveAppDescription(Context c, String idApp,
			String description) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		// No separator sits between id and language, e.g. "42" and "en" give "42en_desc".
		// getAppDescription must build the identical key.
		editor.putString(idApp + getLanguageCode(c) + "_desc", description);
		editor.commit();

	}

	/**
	 * Same key scheme as saveAppDescription with the suffix "_name"; getAppName finds the value
	 * only while the same language code is active.
	 */
	public static void saveAppName(Context c, String idApp, String appName) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString(idApp + getLanguageCode(c) + "_name", appName);
		editor.commit();

	}

	/**
	 * Returns "" when nothing was saved for this id in the current language, including when it was
	 * saved under another language.
	 */
	public static String getAppDescription(Context c, String id_app) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString(id_app + getLanguageCode(c) + "_desc", "");
	}

	public static String getAppName(Context c, String id_app) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString(id_app + getLanguageCode(c) + "_name", "");
	}

	/**
	 * Key is app id, language code and "_img", read back by getAppImageLink under the same
	 * language.
	 */
	public static void saveAppImageLink(Context c, String app_id, String link) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putString(app_id + getLanguageCode(c) + "_img", link);
		editor.commit();
	}

	public static String getAppImageLink(Context c, String app_id) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString(app_id + getLanguageCode(c) + "_img", "");
	}

	public static String getJson(Context c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getString("json", "");
	}

	/**
	 * Key is val followed directly by the language code, e.g. "7" and "en" give "7en";
	 * saveHoroscopeDate and getHoroscopeDate build the same shape, so equal val strings share one
	 * entry.
	 */
	public static void saveApp(Context c, String val) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		editor.putBoolean(val + getLanguageCode(c), true);
		editor.commit();
	}

	public static boolean getApp(Context c, String val) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);

		return prefs.getBoolean(val + getLanguageCode(c), false);
	}

	public static boolean getHoroscopeDate(Context c, String val) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);

		return prefs.getBoolean(val + getLanguageCode(c), false);
	}

	/**
	 * Uses only the first two "_"-separated parts of val, e.g. "a_b_c" reads key "a_b", with no
	 * language code; a val without an underscore throws ArrayIndexOutOfBoundsException.
	 */
	public static String getHoroscopeData(Context c, String val) {
		String[] vals = val.split("_");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);

		return prefs.getString(vals[0] + "_" + vals[1], "");
	}

	public static void saveHoroscopeDate(Context c, String val,
			boolean was_consulted) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = prefs.edit();
		// The key is the value plus the language code, as getHoroscopeDate reads it.
		editor.putBoolean(val + getLanguageCode(c), was_consulted);
		editor.commit();

	}

	/**
	 * Reads true until saveFirstTimeLaunched stores false.
	 */
	public static boolean getFirstTimeLaunched(Context c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(c);
		return prefs.getBoolean("FIRST_TIME_LAUNCHED", true);
	}

	public static boolean getShareInfo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean("shareInfo", false);
	}

	public static void saveHour(Context context, int hour) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putInt("hour", hour);
		editor.commit();
	}

	public static void saveMinute(Context context, int minute) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putInt("minute", minute);
		editor.commit();
	}

	/**
	 * The default 12 together with getMinute's 0 gives 12:00 when no time was saved.
	 */
	public static int getHour(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("hour", 12);
	}

	public static int getMinute(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("minute", 0);
	}

	public static int getCategorySelected(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("pos", 0);
	}

	public static boolean getAlarmRegistered(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean("ALARM_REGISTERED", false);
	}

	/**
	 * Daily updates count as on until false is stored.
	 */
	public static boolean getDailyUpdates(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean("DAILY_UPDATES", true);
	}

	public static String getDateLastUpdate(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("DATE_LAST_UPDATE", "");
	}

	public static JSONObject getMenuData(Context context, String menuID) {
		// The stored key is TUTO_ID + "_" + menuID (see saveMenuData), so callers must pass that
		// composed key. A missing key gives null; unparseable stored text is logged and null is
		// returned.
		SharedPreferences prefs = context.getSharedPreferences("MENU_DATA", Context.MODE_PRIVATE);
		JSONObject json = null;
		try {
			// Checking contains first means a missing key leaves json null instead of parsing
			// anything.
			if (prefs.contains(menuID))
				json = new JSONObject(prefs.getString(menuID, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * Reads one attribute's JSON, saved under its bare id by saveAttrData; a missing key or
	 * unparseable text gives null.
	 */
	public static JSONObject getAttrData(Context context, String attrID) {

		SharedPreferences prefs = context.getSharedPreferences("ATTR_DATA", Context.MODE_PRIVATE);
		JSONObject json = null;
		try {
			if (prefs.contains(attrID))
				json = new JSONObject(prefs.getString(attrID, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * Stored under "MENU_IDS_" + TUTO_ID, replacing any earlier list for that tutorial.
	 */
	public static void saveMenuIdsArray(Context context, String TUTO_ID,
			JSONArray jsonIDs) {
		SharedPreferences prefs = context.getSharedPreferences("MENU_IDS", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString("MENU_IDS_" + TUTO_ID, jsonIDs.toString());
		editor.commit();
	}

	/**
	 * Key is TUTO_ID_menuID, so the same menu id under two tutorials gives two separate entries.
	 */
	public static void saveMenuData(Context context, String TUTO_ID,
			String menuID, JSONObject jsonMenuData) {
		SharedPreferences prefs = context.getSharedPreferences("MENU_DATA", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(TUTO_ID + "_" + menuID, jsonMenuData.toString());
		editor.commit();
	}

	/**
	 * Keyed by menu id alone, without the tutorial id.
	 */
	public static void saveMenuAttrIDsArray(Context context, String menuID,
			JSONArray attribIDsArray) {
		SharedPreferences prefs = context.getSharedPreferences("MENU_ATTR_IDS",
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(menuID, attribIDsArray.toString());
		editor.commit();
	}

	/**
	 * Keyed by attribute id alone, so the same attribute id arriving in another menu or tutorial
	 * replaces the earlier entry.
	 */
	public static void saveAttrData(Context context, String attrID,
			JSONObject jsonAttrData) {
		SharedPreferences prefs = context.getSharedPreferences("ATTR_DATA", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(attrID, jsonAttrData.toString());
		editor.commit();
	}

	/**
	 * Update whether or not to show the sticker.
	 * */
	public static void updateShowStickerStatus(Context context, boolean val) {
		// Writes into ATTR_DATA, the file that also holds attribute JSON and the open counter.
		SharedPreferences prefs = context.getSharedPreferences("ATTR_DATA", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(ID_SHOW_STICKER, val);
		editor.commit();
	}
	/**
	 * Check if some sticker has to be shown.
	 */
	public static boolean showDialogStickers(Context context) {
		// A missing counter reads as 1 here, which is not a multiple of 3. Opens 3, 6, 9 and so on
		// qualify: after three updateTimesOpened calls on a fresh install the counter is 3, 3 % 3
		// == 0, and the flag defaults to true, so the method returns true; storing false through
		// updateShowStickerStatus turns it off for every later multiple.
		SharedPreferences prefs = context.getSharedPreferences("ATTR_DATA", Context.MODE_PRIVATE);
		int timesOpened = prefs.getInt("times_opened", 1);
		if ((timesOpened % 3 == 0) && prefs.getBoolean(ID_SHOW_STICKER, true)){
			return true;
		} else
			return false;
	}

	/**
	 * Update the times the app has been opened
	 * */
	public static void updateTimesOpened(Context context){
		SharedPreferences prefs = context.getSharedPreferences("ATTR_DATA", Context.MODE_PRIVATE);
		// A missing counter reads as 0, so the first call stores 1.
		int prev = prefs.getInt("times_opened", 0);
		prev++;
		Editor editor = prefs.edit();
		editor.putInt("times_opened", prev);
		editor.commit();
	}


	/**
	 * Returns null both when no list was saved for the tutorial and when the stored text does not
	 * parse.
	 */
	public static JSONArray getMenuIdsArray(Context context, String TUTO_ID) {
		SharedPreferences prefs = context.getSharedPreferences("MENU_IDS", Context.MODE_PRIVATE);
		JSONArray json = null;
		try {
			if (prefs.contains("MENU_IDS_" + TUTO_ID))
				json = new JSONArray(prefs.getString("MENU_IDS_" + TUTO_ID, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Unlike getMenuIdsArray, a missing entry yields an empty array that saveJson can append to;
	 * only unparseable stored text yields null.
	 */
	public static JSONArray getMenuAttrIDsArray(Context context, String menuID) {
		JSONArray json = null;
		SharedPreferences prefs = context.getSharedPreferences("MENU_ATTR_IDS",
				Context.MODE_PRIVATE);

		try {
			if (prefs.getString(menuID, null) == null) {
				json = new JSONArray();
			} else {
				json = new JSONArray(prefs.getString(menuID, ""));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Persists the incoming json for the given tutorial id
	 * 
	 */
	public static void saveJson(Context context, String TUTO_ID, JSONObject jso) {
		// If "menus" is missing or not an array, the error is logged and nothing is saved, not
		// even the menu id list.
		try {
			JSONArray jsArray = jso.getJSONArray("menus");

			JSONArray jsonMenuIDsArray = new JSONArray(); // the ids of the menus
			// Declared outside the loop so the attribute block reuses this iteration's id; when a
			// menu has no "id", its attributes go under the previous menu's id, or "" for the
			// first menu.
			String menuID = "";
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsonObjectMenu = jsArray.getJSONObject(i);
				try {
					menuID = jsonObjectMenu.getString("id");
					// Add this menu id to the json menu ids array
					jsonMenuIDsArray.put(menuID);
					// Persist the id, json data for this menu
					saveMenuData(context, TUTO_ID, menuID, jsonObjectMenu);
				} catch (JSONException e) {
					Logs.d(tag, e);
				}

				// Attribute ids are merged with those already stored for the menu, so ids from
				// earlier saves remain; isInArray skips duplicates, e.g. stored ["a"] plus
				// incoming "a" and "b" gives ["a","b"].
				try {
					// Process each attribute inside the menu item
					JSONArray jsonAttrsArray = jsonObjectMenu
							.getJSONArray("atributos");
					JSONArray jsonAttrIDsArray = getMenuAttrIDsArray(context,
							menuID);
					for (int j = 0; j < jsonAttrsArray.length(); j++) {
						JSONObject jsonObjectAttr = jsonAttrsArray
								.getJSONObject(j);
						try {
							String attrID = jsonObjectAttr.getString("id");
							if (!isInArray(jsonAttrIDsArray, attrID))
								jsonAttrIDsArray.put(attrID);
							saveAttrData(context, attrID, jsonObjectAttr);
						} catch (JSONException e) {
							Logs.d(tag, e);
						}
					}
					saveMenuAttrIDsArray(context, menuID, jsonAttrIDsArray);
				} catch (Exception e) {
					// Also catches the NullPointerException raised when the stored id list for
					// this menu failed to parse, so the remaining menus are still processed.
					Logs.d(tag, e);
				}
			}
			// Written after the loop and replacing the earlier list, it holds the ids read in this
			// call, in input order.
			saveMenuIdsArray(context, TUTO_ID, jsonMenuIDsArray);
		} catch (Exception e) {
			Logs.d(tag, e);
		}

	}

	/**
	 * Linear scan comparing each element as a string with attrID, so merging n ids one by one
	 * costs O(n²) comparisons.
	 */
	static boolean isInArray(JSONArray jsonAttrIDsArray, String attrID) {
		for (int i = 0; i < jsonAttrIDsArray.length(); i++) {
			try {
				if (jsonAttrIDsArray.getString(i).equals(attrID))
					return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
