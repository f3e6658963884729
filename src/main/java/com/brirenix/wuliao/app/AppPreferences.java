/*
 * Static wrapper over the private SharedPreferences file named wuliao; init must run before
 * getLong or putLong, which the application's onCreate ensures.
 */
package com.brirenix.wuliao.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static SharedPreferences preferences;

	static void init(Context context) {
		preferences = context.getSharedPreferences("wuliao", Context.MODE_PRIVATE);
	}

	public static long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}
}
