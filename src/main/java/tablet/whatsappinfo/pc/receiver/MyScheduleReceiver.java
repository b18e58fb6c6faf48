/*
 * Broadcast receiver that logs each broadcast it gets and passes its context to Utils.startAlarm.
 */
package tablet.whatsappinfo.pc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import tablet.whatsappinfo.pc.utils.Utils;

public class MyScheduleReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("MyScheduleReceiver", "onReceive");
		Utils.startAlarm(context);
	}

}
