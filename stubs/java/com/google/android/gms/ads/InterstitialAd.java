// Stand-in for the ad service's interstitial (stubs/): ads never fill, so it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false, unlike the SDK after loading.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
