// Stand-in for the ad service's listener (stubs/): ads never fill, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
