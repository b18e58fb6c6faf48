/*
 * Shows the preferences from R.xml.preferences. Whenever the screen is left, it applies the
 * language code stored by HandleSharePref to the app's resources, so screens drawn afterwards use
 * that language's strings.
 */
package tablet.whatsappinfo.pc.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.telsara.tablet.R;

import java.util.Locale;

import tablet.whatsappinfo.pc.utils.HandleSharePref;

public class Preferences extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The language picked here takes effect when the user goes back.
		changeApplicationLanguage(this);
	}

	/**
	 * Applies the stored language as the locale of the app's resources.
	 */
	@SuppressWarnings("deprecation")
	public static void changeApplicationLanguage(Context context) {
		// Only a language is set; the country part of the locale stays empty.
		Locale locale = new Locale(HandleSharePref.getLanguageCode(context));
		// Both the context's own resources and the application's are updated, because they can be
		// separate objects that each keep their own configuration.
		for (Resources res : new Resources[] { context.getResources(),
				context.getApplicationContext().getResources() }) {
			Configuration config = res.getConfiguration();
			config.locale = locale;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}
}
