/*
 * Holder whose constructor takes an Activity and does nothing with it.
 */
package com.brirenix.wuliao.helper;

import android.app.Activity;

public class WuliaoHelper {

	public WuliaoHelper(Activity activity) {
	}
}
