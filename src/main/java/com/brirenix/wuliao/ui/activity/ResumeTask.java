/*
 * Runnable that, when run, calls refreshCurrentFragment on the activity it was given.
 */
package com.brirenix.wuliao.ui.activity;

class ResumeTask implements Runnable {
	private final WuliaoMainActivity activity;

	ResumeTask(WuliaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCurrentFragment();
	}
}
