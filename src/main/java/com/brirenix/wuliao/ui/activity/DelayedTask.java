/*
 * ResumeTask subclass that adds nothing, so it also calls refreshCurrentFragment.
 */
package com.brirenix.wuliao.ui.activity;

class DelayedTask extends ResumeTask {

	DelayedTask(WuliaoMainActivity activity) {
		super(activity);
	}
}
