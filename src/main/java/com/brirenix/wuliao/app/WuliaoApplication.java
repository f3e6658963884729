/*
 * Initializes AppPreferences when the process starts, before any activity runs.
 */
package com.brirenix.wuliao.app;

import android.app.Application;

public class WuliaoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppPreferences.init(this);
	}
}
