/*
 * Each start runs one AsyncTask. The page scrape happens on a background thread, and the follow-up
 * steps run back on the main thread in a fixed order: the notification is posted before the local
 * broadcast goes out. The version string passes between steps only through HandleSharePref, where
 * whatsAppComVersion writes it and the notification builders read it. There are three notification
 * builders with different layouts and ids, and onPostExecute calls only notification(). A client
 * in the same package can reach the instance through MyBinder.
 */
package tablet.whatsappinfo.pc.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.telsara.tablet.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import tablet.whatsappinfo.pc.activities.Splash;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.Logs;
import tablet.whatsappinfo.pc.utils.Utils;

/**
 * Fetches the version shown on the WhatsApp Android page, stores it, posts a notification when
 * Utils.updateStatus says so, then broadcasts FIND_UPDATE_RESULT and stops.
 */
public class FindUpdateService extends Service {

	public static final String FIND_UPDATE_RESULT = "com.whatsapp.update.service.REQUEST_PROCESSED";

	final String TAG = "FindUpdateService";

	/**
	 * Assigned in onCreate, which runs before any onStartCommand, so sendResult finds it set.
	 */
	LocalBroadcastManager broadcaster;


	@Override
	public void onCreate() {
		super.onCreate();
		broadcaster = LocalBroadcastManager.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The page fetch is network I/O, which cannot run on the main thread, so it goes in
		// doInBackground.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Logs.d(TAG, "doInBackground...");
				whatsAppComVersion();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (Utils.updateStatus(FindUpdateService.this))
					notification();
				sendResult(null);
				// Stops only if startId is the latest start request, so overlapping starts keep
				// the service alive until the newest task finishes.
				stopSelf(startId);
			}
		}.execute();
		// If the process is killed mid-fetch, the service is not restarted until something starts
		// it again.
		return START_NOT_STICKY;
	}

	public void notification0() {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder ncb = new NotificationCompat.Builder(this);
		ncb.setAutoCancel(true);
		// These builder light values are overwritten after build() below, so the LED ends up
		// green, 500 ms on and 1000 ms off.
		ncb.setLights(Color.GREEN, 500, 500);
		ncb.setSmallIcon(R.drawable.app_icon);
		ncb.setContentTitle(getString(R.string.app_name));
		ncb.setTicker(getString(R.string.update_whatsapp));
		ncb.setContentText(getString(R.string.update_whatsapp) + " " + HandleSharePref.getWhatsAppWhatsAppComVersion(this));
		Intent intent = new Intent(this, Splash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
		ncb.setContentIntent(pi);
		Notification notification = ncb.build();

		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 500;
		notification.ledOffMS = 1000;
		// Casting the millisecond clock to int keeps its low 32 bits, giving each call a fresh id,
		// so these notifications stack instead of replacing one another.
		mNotificationManager.notify((int) System.currentTimeMillis(), notification);
	}

	public void notification1() {

		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		NotificationCompat.Builder ncb = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icon_notification).setContent(remoteViews);

		Intent resultIntent = new Intent(this, Splash.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

		// This ensures that navigating backward from the Activity leads out of
		// your app to the Home screen.
		stackBuilder.addParentStack(Splash.class);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		remoteViews.setOnClickPendingIntent(R.layout.notification_layout, resultPendingIntent);
		remoteViews.setTextViewText(R.id.textView2, getString(R.string.update_whatsapp) + " " + HandleSharePref.getWhatsAppWhatsAppComVersion(this));

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 100 makes each call replace the previous notification posted by this
		// method.
		mNotificationManager.notify(100, ncb.build());

	}

	public void notification() {
		// The fixed id 1 makes a newer update notice replace the older one rather than stacking.
		int NOTIFICATION_ID = 1;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon_notification, getString(R.string.app_name), System.currentTimeMillis());

		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
		contentView.setTextViewText(R.id.textView2, getString(R.string.new_version_available) + ": " + HandleSharePref.getWhatsAppWhatsAppComVersion(this));
		contentView.setTextViewText(R.id.txt_dialog_stickers_message, getString(R.string.app_name));
		contentView.setImageViewResource(R.id.imageView1, R.drawable.icon_notification);
		contentView.setImageViewResource(R.id.imageView2, R.drawable.green_triangle);
		notification.contentView = contentView;
		Intent notificationIntent = new Intent(this, Splash.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.contentIntent = contentIntent;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void whatsAppComVersion() {

		String newVersion = "";
		try {

			// Blocks for up to 30 seconds. A timeout or network failure lands in the catch, and
			// nothing is saved.
			Document doc = Jsoup.connect("http://www.whatsapp.com/android/").timeout(30 * 1000).get();
			// first() gives null when no p element with class version exists. The ownText call
			// then throws and is caught below, leaving the stored version unchanged.
			Element element = doc.select("p[class=version]").first();

			newVersion = element.ownText();
			// Keep only the digits and dots of the version text
			StringBuilder vers = new StringBuilder();
			// Filters character by character, so "Version 2.11.109" becomes "2.11.109". Digits
			// elsewhere in the text are kept too, so "2.11.109 (3)" becomes "2.11.1093".
			for (int i = 0; i < newVersion.length(); i++) {
				if (Character.isDigit(newVersion.charAt(i)) || newVersion.charAt(i) == '.')
					vers.append(newVersion.charAt(i));
			}
			HandleSharePref.saveWhatsAppWhatsAppComVersion(this, vers.toString());

		} catch (Exception e) {
			Logs.d(TAG, Log.getStackTraceString(e));
		}

	}

	public void sendResult(String message) {
		Intent intent = new Intent(FIND_UPDATE_RESULT);
		// With a null message, as sent from onPostExecute, the intent carries only the action.
		if (message != null)
			intent.putExtra("extra", message);
		// This is a local broadcast, so only receivers registered inside this app's process see
		// it.
		broadcaster.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class MyBinder extends Binder {
		/**
		 * Package-private, so only classes in this package can get the instance through the
		 * binder.
		 */
		FindUpdateService getService() {
			return FindUpdateService.this;
		}
	}

	private final IBinder mBinder = new MyBinder();
}
