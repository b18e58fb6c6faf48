// Stand-in for the GCM client (stubs/): Google's push service can't be had here. It hands out a
// registration id made on this device and kept for the app, as the service keeps one per app.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * Ignores senderIds and makes a local UUID; the real one asks Google's servers.
	 */
	public String register(String... senderIds) {
		SharedPreferences prefs = context.getSharedPreferences("gcm_stub", 0);
		String regId = prefs.getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs.edit().putString("regId", regId).commit();
		}
		return regId;
	}
}
