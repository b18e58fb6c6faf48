/*
 * Follows the version check from the alarm to the screen. Launching Main schedules an alarm aimed
 * at MyStartServiceReceiver. fireAlarm sends it, takes the service start that the receiver
 * requested, and runs FindUpdateService by hand, because Robolectric only records started
 * services. The service reads the published WhatsApp version, 2.20.5 on the stub page, which Main
 * then shows with an update prompt and a notification. Utils.updateStatus compares that version
 * with the installed package.
 */
package tablet.whatsappinfo.pc;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.telsara.tablet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.constants.URLS;
import tablet.whatsappinfo.pc.receiver.MyStartServiceReceiver;
import tablet.whatsappinfo.pc.service.FindUpdateService;
import tablet.whatsappinfo.pc.utils.HandleSharePref;
import tablet.whatsappinfo.pc.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionWatchTest extends AppTestBase {

	PendingIntent alarm() {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		// peekNextScheduledAlarm gives null when nothing is scheduled, so alarm() also returns
		// null after cancelAlarm.
		return alarm == null ? null : alarm.operation;
	}

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Fires the daily alarm and runs the service that its receiver starts. */
	void fireAlarm() throws Exception {
		alarm().send();
		idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FindUpdateService.class.getName(), service.getComponent().getClassName());
		// onCreate runs first, then onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(FindUpdateService.class, service).create().startCommand(0, 1);
	}

	void installWhatsApp(String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.whatsapp";
		info.versionName = versionName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void theAlarmChecksThePublishedVersionAndMainShowsIt() throws Exception {
		Main main = launch().get();
		assertEquals(MyStartServiceReceiver.class.getName(),
				shadowOf(alarm()).getSavedIntent().getComponent().getClassName());
		fireAlarm();
		waitFor(() -> "2.20.5".equals(((TextView) main.findViewById(R.id.textViewWhatsappVersion)).getText()
				.toString()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutUpdateWhatsapp).getVisibility());
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		// contentView is a RemoteViews; apply inflates it so that its text can be read.
		View content = notification.contentView.apply(app, null);
		assertTrue(((TextView) content.findViewById(R.id.textView2)).getText().toString().endsWith("2.20.5"));

		// After a reboot the alarm is set again.
		Utils.cancelAlarm(app);
		assertNull(alarm());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertNotNull(alarm());
	}

	@Test
	public void noNotificationWhenTheInstalledVersionIsCurrentAndAPageWithoutVersionChangesNothing()
			throws Exception {
		// The installed 2.20.5 equals the published 2.20.5, so no notification is posted.
		installWhatsApp("2.20.5");
		launch();
		fireAlarm();
		waitFor(() -> "2.20.5".equals(HandleSharePref.getWhatsAppWhatsAppComVersion(app)));
		idle();
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

		// When the page has no version, calling whatsAppComVersion directly leaves the stored
		// 2.19.1 unchanged.
		StubServer.replace("/android/", "<html><body><p>No version here</p></body></html>");
		HandleSharePref.saveWhatsAppWhatsAppComVersion(app, "2.19.1");
		new FindUpdateService().whatsAppComVersion();
		assertEquals("2.19.1", HandleSharePref.getWhatsAppWhatsAppComVersion(app));
	}

	@Test
	public void theUpdateButtonOpensTheDownloadLink() {
		// With a newer version stored and the flag set, clicking the update layout starts a view
		// intent for URLS.WHATS_APP_DOWNLOAD_LINK.
		HandleSharePref.saveWhatsAppWhatsAppComVersion(app, "2.20.5");
		HandleSharePref.saveLocalVsWhatsAppCom(app, true);
		Main main = launch().get();
		main.findViewById(R.id.layoutUpdateWhatsapp).performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(URLS.WHATS_APP_DOWNLOAD_LINK, view.getDataString());
	}

	@Test
	public void updateStatusComparesDottedVersions() {
		// Against 2.20.5, an absent app and 2.9.12 both give true, because 9 < 20 is compared as
		// numbers, not as text. 2.20.5 and 2.20.10 give false. The stored flag matches the result
		// where it is read back. A published "-" gives false.
		HandleSharePref.saveWhatsAppWhatsAppComVersion(app, "2.20.5");
		assertTrue("absent", Utils.updateStatus(app));
		installWhatsApp("2.9.12");
		assertTrue("older", Utils.updateStatus(app));
		assertTrue(HandleSharePref.getLocalVsWhatsAppCom(app));
		installWhatsApp("2.20.5");
		assertFalse("same", Utils.updateStatus(app));
		assertFalse(HandleSharePref.getLocalVsWhatsAppCom(app));
		installWhatsApp("2.20.10");
		assertFalse("newer", Utils.updateStatus(app));
		HandleSharePref.saveWhatsAppWhatsAppComVersion(app, "-");
		assertFalse("nothing published yet", Utils.updateStatus(app));
	}
}
