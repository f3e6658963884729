/*
 * Forwards analytics events to MobclickAgent; onEventValue sends an empty attribute map and
 * narrows the long value to int.
 */
package com.baoyun.common.stat;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatHelper {

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEventValue(Context context, String eventId, long value) {
		MobclickAgent.onEventValue(context, eventId, new HashMap<String, String>(), (int) value);
	}
}
