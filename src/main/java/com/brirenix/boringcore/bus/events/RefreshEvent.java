/*
 * Immutable event carrying one flag, manual, set at construction.
 */
package com.brirenix.boringcore.bus.events;

public class RefreshEvent {
	public final boolean manual;

	public RefreshEvent(boolean manual) {
		this.manual = manual;
	}
}
