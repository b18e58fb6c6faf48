/*
 * Gets a push registration id for SENDER_ID from the GoogleCloudMessaging library on a background
 * thread, then POSTs it form-encoded to URLS.REGISTER_GCM_CLIENT. registerWithGCM is the entry
 * point and post is its one HTTP step. A failure in either is only logged, and nothing is retried.
 */
package lanvaria.lib;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import tablet.whatsappinfo.pc.constants.URLS;
import tablet.whatsappinfo.pc.utils.Logs;

/**
 * Registers this device for push messages and tells the push server its registration id.
 */
public final class ServerUtilities {
	static final String TAG = "ServerUtilities";
	static final String SENDER_ID = "tablet.whatsappinfo.pc";

	/**
	 * Returns at once, because the blocking register call and the network request both run on a
	 * new thread.
	 */
	public static void registerWithGCM(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String regId = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
					// The id is URL-encoded because it is sent as the value of a form field.
					post(URLS.REGISTER_GCM_CLIENT, "regId=" + URLEncoder.encode(regId, "UTF-8"));
				} catch (Exception e) {
					Logs.d(TAG, e);
				}
			}
		}).start();
	}

	/**
	 * Throws when the server answers with anything but 200, and disconnects on every exit.
	 */
	static void post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				throw new Exception("Post failed with error code " + status);
		} finally {
			connection.disconnect();
		}
	}
}
