/*
 * Wraps private SharedPreferences files with one put and one get per value type, each call opening
 * the named file afresh. Writes use commit, so a get right after a put sees the new value.
 */
package cn.dalvorix.android.lghz.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	public static void putStringToSf(Context context, String file_name,
			String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes to disk before returning, blocking the calling thread.
		editor.commit();
	}

	public static String getStringFromSf(Context context, String file_name,
			String key) {
		SharedPreferences share = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE);
		// A missing key returns the string "0" rather than null, so callers cannot tell an unset
		// value from a stored "0".
		String result = share.getString(key, "0");
		return result;
	}
	
	public static void putIntToSf(Context context, String file_name,
			String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getIntFromSf(Context context, String file_name,
			String key) {
		SharedPreferences share = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE);
		// A missing int reads as 0.
		int result = share.getInt(key, 0);
		return result;
	}
	
	public static void putBooleanToSf(Context context, String file_name,
			String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBooleanFromSf(Context context, String file_name,
			String key) {
		SharedPreferences share = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE);
		// A missing boolean reads as false, which callers treat as not logged in or not yet
		// cached.
		boolean result = share.getBoolean(key, false);
		return result;
	}
}
