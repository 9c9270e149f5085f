/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * the interstitial ad. No ad service is reached here: no ad is ever available.
 */
package com.pelralin.game.IeeiAdController;

import android.app.Activity;
import android.util.Log;

public class IeeiInterAd {
	private final String mPlacement;

	public IeeiInterAd(Activity activity, String placement, Object listener) {
		mPlacement = placement;
	}

	public boolean isInterAdAvailable() {
		return false;
	}

	public void showInterAd(boolean finishAfter) {
		Log.d("IeeiInterAd", "no interstitial to show for " + mPlacement);
	}

	public void showInterAdIfLastShowOlderThan(int seconds, boolean finishAfter) {
		showInterAd(finishAfter);
	}
}
