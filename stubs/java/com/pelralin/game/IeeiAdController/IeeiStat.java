/*
 * Stand-in for the maker's ad and statistics library (IeeiAdController):
 * the statistics client. It reads the values the screens send along with their
 * requests from the device and the app; sendStat logs instead of sending.
 */
package com.pelralin.game.IeeiAdController;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public class IeeiStat {
	public static final String action_start_game = "start_game";
	public static final String action_view_more_games = "view_more_games";
	public static final String action_download_exit = "download_exit";
	public static final String action_rateus = "rateus";
	public static final String action_installFlash = "install_flash";
	public static final String action_denyFlash = "deny_flash";

	private static final String TAG = "IeeiStat";
	private static final String PREFS_NAME = "IeeiStat";
	private static final IeeiStat INSTANCE = new IeeiStat();

	private Context mContext;
	private String mGameId;
	private String mChannelId;
	private String mDeviceId;
	private String mRegionId;
	private String mVersion;
	private Locale mOriginalLocale;
	private long mTimeSinceFirstLaunch;

	public static IeeiStat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mOriginalLocale = Locale.getDefault();
		setMContext(context);
		SharedPreferences prefs = getPrefs();
		long now = System.currentTimeMillis();
		long first = prefs.getLong("firstLaunchTime", 0);
		if (first == 0) {
			first = now;
			prefs.edit().putLong("firstLaunchTime", first).commit();
		}
		mTimeSinceFirstLaunch = (now - first) / 1000;
	}

	public void setMContext(Context context) {
		mContext = context.getApplicationContext();
		String pkg = mContext.getPackageName();
		PackageManager pm = mContext.getPackageManager();
		mGameId = mContext.getString(mContext.getResources().getIdentifier("game_id", "string", pkg));
		try {
			ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			mChannelId = ai.metaData == null ? null : ai.metaData.getString("IEEI_CHANNEL");
			mVersion = pm.getPackageInfo(pkg, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "package not found: " + pkg);
		}
		mDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mRegionId = tm == null ? null : tm.getSimCountryIso();
		if (mRegionId == null || mRegionId.length() == 0) {
			mRegionId = Locale.getDefault().getCountry().toLowerCase(Locale.US);
		}
	}

	public void sendStat(String action) {
		sendStat(action, "");
	}

	public void sendStat(String action, String value) {
		Log.d(TAG, "stat " + action + " " + value + " game=" + mGameId + " channel=" + mChannelId);
	}

	public void adRecordClicked(String gameId) {
		String record = getAdRecordString();
		for (String id : record.split(",")) {
			if (id.equals(gameId)) {
				return;
			}
		}
		record = record.length() == 0 ? gameId : record + "," + gameId;
		getPrefs().edit().putString("adRecordString", record).commit();
	}

	public String getAdRecordString() {
		return getPrefs().getString("adRecordString", "");
	}

	public String getInstallAppsString(boolean includeSystemApps) {
		StringBuilder list = new StringBuilder();
		for (ApplicationInfo ai : mContext.getPackageManager().getInstalledApplications(0)) {
			if (includeSystemApps || (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (list.length() > 0) {
					list.append(',');
				}
				list.append(ai.packageName);
			}
		}
		return list.toString();
	}

	/** No ad is shown by this stand-in. */
	public String getMShowAd() {
		return "";
	}

	public String getMGameId() {
		return mGameId;
	}

	public String getMChannelId() {
		return mChannelId;
	}

	public String getMDeviceId() {
		return mDeviceId;
	}

	public String getMRegionId() {
		return mRegionId;
	}

	public String getMVersion() {
		return mVersion;
	}

	public Locale getMOriginalLocale() {
		return mOriginalLocale;
	}

	public long getMTimeSinceFirstLaunch() {
		return mTimeSinceFirstLaunch;
	}

	private SharedPreferences getPrefs() {
		return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
