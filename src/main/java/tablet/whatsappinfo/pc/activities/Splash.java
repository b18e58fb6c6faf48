/*
 * Has no layout of its own and only does bookkeeping before Main opens.
 */
package tablet.whatsappinfo.pc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tablet.whatsappinfo.pc.utils.HandleSharePref;

/**
 * Launcher: counts the opening and hands on to Main.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HandleSharePref.updateTimesOpened(this);
		startActivity(new Intent(this, Main.class));
		// Finishing removes Splash from the back stack, so pressing back in Main leaves the app
		// instead of returning here.
		finish();
	}
}
