/*
 * Settles on one device identifier and keeps it in the static OpenUDID and in SharedPreferences.
 * sync() uses a stored value when there is one. Otherwise it lists the services matching
 * OpenUDIDService and binds them one at a time. Each reply whose echoed nonce matches counts as a
 * vote for the ID it carries. When the list runs out, the most-voted ID is used, or ANDROID_ID, or
 * random bits. That ID is stored and mInitialized is set.
 */
package com.sina.book.useraction.actionstatistic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class OpenUDIDManager implements ServiceConnection {
	public static final String PREFS_NAME = "openudid_prefs";
	public static final String PREF_KEY = "openudid";

	/**
	 * Static and shared by all instances. It turns true once an ID is loaded from preferences or
	 * chosen after the last service.
	 */
	private static volatile boolean mInitialized = false;
	/**
	 * Stays null until sync() finds a stored value or startService() picks or generates one.
	 */
	private static volatile String OpenUDID = null;

	private final SharedPreferences mPreferences;

	private final Context mContext;
	private final Random mRandom;
	/**
	 * Maps each ID received from a service to the number of replies that carried it.
	 */
	private Map<String, Integer> mReceivedOpenUDIDs;

	/**
	 * Services still to query; startService() removes the first entry each time it binds.
	 */
	private List<ResolveInfo> mMatchingIntents;

	public static final String TAG = "OpenUDIDManager";

	/** 按收到次数从多到少排序 */
	private class ValueComparator implements Comparator {
		/**
		 * Orders IDs by vote count, highest first, so firstKey() of a TreeMap built with this
		 * comparator is the most frequent ID.
		 */
		public int compare(Object key1, Object key2) {
			if (mReceivedOpenUDIDs.get(key1) < mReceivedOpenUDIDs.get(key2)) {
				return 1;
			} else if (mReceivedOpenUDIDs.get(key1) == mReceivedOpenUDIDs.get(key2)) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	private OpenUDIDManager(final Context context) {
		mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mContext = context;
		mRandom = new Random();
		mReceivedOpenUDIDs = new HashMap<String, Integer>();
	}

	@Override
	public synchronized void onServiceConnected(ComponentName className, IBinder service) {
		// The request carries a random nonce. The reply is accepted only if its first int echoes
		// that nonce.
		final Parcel data_out = Parcel.obtain();
		final Parcel data_in = Parcel.obtain();
		try {
			data_out.writeInt(mRandom.nextInt());

			service.transact(1, data_out, data_in, 0);

			// Writing left the position at the end of the request, so it is rewound to read the
			// nonce back.
			data_out.setDataPosition(0);
			if (data_out.readInt() == data_in.readInt()) {
				final String _openUDID = data_in.readString();
				if (_openUDID != null) {
					if (mReceivedOpenUDIDs.containsKey(_openUDID)) {
						mReceivedOpenUDIDs.put(_openUDID, mReceivedOpenUDIDs.get(_openUDID) + 1);
					} else {
						mReceivedOpenUDIDs.put(_openUDID, 1);
					}
				}
			}
		} catch (RemoteException ignore) {
		} finally {
			data_out.recycle();
			data_in.recycle();
		}
		// Each connection is unbound before the next service is bound, so services are queried one
		// at a time.
		mContext.unbindService(this);
		startService();
	}

	@Override
	public synchronized void onServiceDisconnected(ComponentName className) {
	}

	/**
	 * Saves only a non-empty ID. commit() writes synchronously.
	 */
	private synchronized void storeOpenUDID() {
		if (!TextUtils.isEmpty(OpenUDID)) {
			final SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(PREF_KEY, OpenUDID);
			editor.commit();
		}
	}

	private synchronized void generateOpenUDID() {
		OpenUDID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID is replaced when it is null, equals the listed constant, or is under 15
		// characters. The fallback is 64 random bits in hex, which can be shorter than 16 digits
		// when the high digits are zero.
		if (OpenUDID == null || OpenUDID.equals("9774d56d682e549c") || OpenUDID.length() < 15) {
			final SecureRandom random = new SecureRandom();
			OpenUDID = new BigInteger(64, random).toString(16);
		}
	}

	private synchronized void startService() {
		if (mMatchingIntents.size() > 0) {
			final ServiceInfo servInfo = mMatchingIntents.get(0).serviceInfo;
			final Intent intent = new Intent();
			intent.setComponent(new ComponentName(servInfo.applicationInfo.packageName, servInfo.name));
			mMatchingIntents.remove(0);
			try {
				mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
			} catch (SecurityException e) {
				// A service that refuses binding is skipped by recursing to the next one.
				startService();
			}
		} else {
			getMostFrequentOpenUDID();
			if (OpenUDID == null) {
				generateOpenUDID();
			}
			storeOpenUDID();
			mInitialized = true;
		}
	}

	/**
	 * Each call builds a new manager. With a stored ID, initialization ends at once; otherwise the
	 * result arrives later through the bind callbacks.
	 */
	public static synchronized void sync(Context context) {
		final OpenUDIDManager manager = new OpenUDIDManager(context);
		OpenUDID = manager.mPreferences.getString(PREF_KEY, null);
		if (OpenUDID == null) {
			manager.mMatchingIntents = context.getPackageManager().queryIntentServices(
					new Intent(context, OpenUDIDService.class), 0);
			manager.startService();
		} else {
			mInitialized = true;
		}
	}
	
	@SuppressWarnings("unchecked")
	private synchronized void getMostFrequentOpenUDID() {
		// With no votes OpenUDID keeps its current value, which is null on the sync path, so
		// startService() then generates one.
		if (mReceivedOpenUDIDs.isEmpty() == false) {
			TreeMap<String, Integer> sorted_OpenUDIDS = new TreeMap<String, Integer>(new ValueComparator());
			sorted_OpenUDIDS.putAll(mReceivedOpenUDIDs);
			OpenUDID = sorted_OpenUDIDS.firstKey();
		}
	}

	/**
	 * Can return null before initialization finishes; isInitialized() tells whether the value is
	 * final.
	 */
	public static synchronized String getOpenUDID() {

		if (mInitialized == false) {

		}
		return OpenUDID;
	}

	public static synchronized boolean isInitialized(){
		return mInitialized;
	}
}
