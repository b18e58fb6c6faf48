/*
 * Application class offering a static connectivity check that works from any context.
 */
package tablet.whatsappinfo.pc.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WhatsAppTabletPC extends Application {

	/**
	 * True when the active network is connected.
	 */
	public static boolean thereIsConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so that case counts
		// as not connected.
		return info != null && info.isConnected();
	}
}
