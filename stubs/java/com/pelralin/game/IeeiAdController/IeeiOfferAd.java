/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * the offer wall. No offer service is reached here, so nothing is ever paid in:
 * the balance lives in the prefs "IeeiOfferAd", "points" held and "earned",
 * credited by the offer service and not yet reported, which only that service
 * (or a test standing in for it) writes.
 */
package com.pelralin.game.IeeiAdController;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class IeeiOfferAd {
	private static final String PREFS_NAME = "IeeiOfferAd";
	private final String mViewId;
	private final IeeiOfferAdListener mListener;
	private final SharedPreferences mPrefs;
	private int mLastEarnedPoints;

	public IeeiOfferAd(Context context, String viewId, IeeiOfferAdListener listener) {
		mViewId = viewId;
		mListener = listener;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void checkEarnedPoints() {
		int earned = mPrefs.getInt("earned", 0);
		if (earned > 0) {
			mPrefs.edit().putInt("points", getPoints() + earned).putInt("earned", 0).commit();
			mLastEarnedPoints = earned;
			mListener.onEarnedPoints(earned);
		}
	}

	public int getPoints() {
		return mPrefs.getInt("points", 0);
	}

	public void spendPoints(int points) {
		mPrefs.edit().putInt("points", getPoints() - points).commit();
	}

	public int getLastEarnedPoints() {
		return mLastEarnedPoints;
	}

	public String getViewId() {
		return mViewId;
	}

	public void showOfferAd(boolean fullScreen) {
		Log.d("IeeiOfferAd", "no offer wall to show for " + mViewId);
	}
}
