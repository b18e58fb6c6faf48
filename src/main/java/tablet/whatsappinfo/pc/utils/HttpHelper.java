/*
 * Fetches a URL with a plain GET and returns its body as a UTF-8 string; failures are reported
 * only through Logs.
 */
package tablet.whatsappinfo.pc.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
	static final String tag = "HttpHelper";

	/**
	 * GETs the url and returns its body as a string, or null on any failure.
	 */
	public static String loadString(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 30 seconds, so a stalled server ends in an exception and a null
			// result instead of hanging the caller.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// Copies in 4096-byte chunks until the end of the stream, since the body's length may
			// be unknown.
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logs.d(tag, e);
			return null;
		} finally {
			// Runs on every exit, including the early return on a non-200 status.
			if (connection != null)
				connection.disconnect();
		}
	}
}
