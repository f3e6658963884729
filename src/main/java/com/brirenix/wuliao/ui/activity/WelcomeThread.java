/*
 * Waits two seconds off the main thread, then uses the welcome activity's handler to start
 * WuliaoMainActivity and finish the welcome screen.
 */
package com.brirenix.wuliao.ui.activity;

import android.content.Intent;
import android.os.SystemClock;

class WelcomeThread extends Thread {
	private final WelcomeActivity activity;

	WelcomeThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SystemClock.sleep(2000);
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, WuliaoMainActivity.class));
				activity.finish();
			}
		});
	}
}
