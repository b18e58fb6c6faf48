/*
 * Broadcast receiver that starts FindUpdateService with an explicit intent each time it fires,
 * without forwarding the received intent's action or extras.
 */
package tablet.whatsappinfo.pc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import tablet.whatsappinfo.pc.service.FindUpdateService;

public class MyStartServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("MyStartServiceReceiver", "onReceive");
		Intent i = new Intent(context, FindUpdateService.class);
		context.startService(i);
	}

}
