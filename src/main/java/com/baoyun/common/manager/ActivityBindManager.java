/*
 * Own singleton whose Activity reference is separate from ActivityAttachManager's instance.
 */
package com.baoyun.common.manager;

public class ActivityBindManager extends ActivityAttachManager {
	private static final ActivityBindManager instance = new ActivityBindManager();

	public static ActivityBindManager getInstance() {
		return instance;
	}
}
