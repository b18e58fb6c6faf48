/*
 * Both methods call Log.d only when BuildConfig.DEBUG is true; one takes a message and the other
 * an exception's full stack trace.
 */
package tablet.whatsappinfo.pc.utils;

import android.util.Log;

import com.telsara.tablet.BuildConfig;

/**
 * Debug logging that is silent in release builds.
 */
public class Logs {

	public static void d(String tag, String message) {
		if (BuildConfig.DEBUG)
			Log.d(tag, message);
	}

	public static void d(String tag, Throwable e) {
		if (BuildConfig.DEBUG)
			Log.d(tag, Log.getStackTraceString(e));
	}
}
