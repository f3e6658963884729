/*
 * Process-wide singleton holding at most one Activity; attach replaces any earlier one and detach
 * clears it to null.
 */
package com.baoyun.common.manager;

import android.app.Activity;

public class ActivityAttachManager {
	private static final ActivityAttachManager instance = new ActivityAttachManager();
	private Activity activity;

	public static ActivityAttachManager getInstance() {
		return instance;
	}

	public void attach(Activity activity) {
		this.activity = activity;
	}

	public void detach() {
		activity = null;
	}
}
