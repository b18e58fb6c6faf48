/*
 * Helpers used by Main. They pop its fragment stack, schedule a daily broadcast to
 * MyStartServiceReceiver, and compare the installed version of WHATSAPP_PACKAGE with the stored
 * published version. updateStatus parses both versions with versionParts, orders them with compare
 * and stores the result through HandleSharePref. openUrl is the shared path for downloads and
 * videos, and shows an error message when the URL cannot be opened.
 */
package tablet.whatsappinfo.pc.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telsara.tablet.R;

import java.util.Stack;

import tablet.whatsappinfo.pc.constants.URLS;
import tablet.whatsappinfo.pc.receiver.MyStartServiceReceiver;

public class Utils {
	static final String tag = "Utils";
	static final String WHATSAPP_PACKAGE = "com.whatsapp";

	/**
	 * Pops the top fragment and shows the one below it; false, with nothing changed, when only the
	 * main fragment is left.
	 */
	public static boolean removeFragmentFromStack(FragmentActivity activity, Stack<Fragment> stack,
			RelativeLayout bannerLayout1, RelativeLayout bannerLayout2) {
		// The bottom entry is never popped, so a stack of size 1 or 0 is left untouched.
		if (stack.size() <= 1)
			return false;
		stack.pop();
		// The fragment below is shown again without being pushed, since it is still on the stack.
		UpdateUI.showFragment(activity, stack.peek(), bannerLayout1, bannerLayout2);
		return true;
	}

	static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(context, MyStartServiceReceiver.class);
		// Request code 0 and the same explicit intent give a matching PendingIntent each time,
		// which lets cancelAlarm remove the alarm startAlarm set.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Checks the published version now and then once a day.
	 */
	public static void startAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC fires on wall-clock time without waking the device, and the first run is due
		// immediately.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY,
				alarmIntent(context));
	}

	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarmIntent(context));
	}

	public static String getWhatsAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(WHATSAPP_PACKAGE, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The placeholder has no digits, so versionParts reads it as absent.
			return "-";
		}
	}

	/**
	 * Stores and returns whether the version published on whatsapp.com is newer than the installed
	 * one; an absent WhatsApp is older than any version.
	 */
	public static boolean updateStatus(Context context) {
		int[] remote = versionParts(HandleSharePref.getWhatsAppWhatsAppComVersion(context));
		int[] local = versionParts(getWhatsAppVersionName(context));
		// Worked cases: published "2.12.5" against installed "2.11.186" gives true; no published
		// version gives false; and no installed version gives true whenever a published one
		// exists.
		boolean newer = remote != null && (local == null || compare(remote, local) > 0);
		HandleSharePref.saveLocalVsWhatsAppCom(context, newer);
		return newer;
	}

	/**
	 * The numbers of a dotted version, or null when it has no digits.
	 */
	static int[] versionParts(String version) {
		// Returns null for null or digit-free input.
		if (version == null || !version.matches(".*\\d.*"))
			return null;
		String[] parts = version.split("\\.");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Non-digits are dropped within each part, so "12b" counts as 12 and a part with no
			// digits counts as 0.
			String digits = parts[i].replaceAll("\\D", "");
			numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		}
		return numbers;
	}

	static int compare(int[] a, int[] b) {
		// Missing trailing parts count as 0, so "2.11" equals "2.11.0". The result is always -1, 0
		// or 1.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0;
			int y = i < b.length ? b[i] : 0;
			if (x != y)
				return x < y ? -1 : 1;
		}
		return 0;
	}

	public static void downloadVersion(Context context) {
		openUrl(context, URLS.WHATS_APP_DOWNLOAD_LINK);
	}

	public static void playVideo(FragmentActivity activity, Stack<Fragment> stack, String content,
			RelativeLayout bannerLayout1, RelativeLayout bannerLayout2) {
		// content is treated as a URL and handed to whatever app can view it.
		openUrl(activity, content);
	}

	static void openUrl(Context context, String url) {
		try {
			// When no installed app can view the URL, startActivity throws and a toast is shown
			// instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Logs.d(tag, e);
			Toast.makeText(context, R.string.error_loading_data, Toast.LENGTH_LONG).show();
		}
	}
}
