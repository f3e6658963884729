/*
 * Tells every registered listener when a page's freshly fetched first item has a larger id than
 * firstItemId. checkNewData loads items for the position as type, so the comparison runs on the
 * main thread; e.g. firstItemId 2 and fetched [{id:9}] notifies, while an empty or failed fetch
 * notifies nobody. isPic is true only for position 2.
 */
package com.brirenix.boringcore.model.provider;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class WuliaoNewDataManager {
	private static final WuliaoNewDataManager instance = new WuliaoNewDataManager();
	private final List<OnNewDataListener> listeners = new ArrayList<OnNewDataListener>();

	public interface OnNewDataListener {
		void onNewDataChecked(boolean isPic, int position);
	}

	public static WuliaoNewDataManager getInstance() {
		return instance;
	}

	public void addListener(OnNewDataListener listener) {
		listeners.add(listener);
	}

	public void removeListener(OnNewDataListener listener) {
		listeners.remove(listener);
	}

	public void checkNewData(final long firstItemId, final int position, Context context) {
		WuliaoDataManager.getInstance().loadItems(position, context, new WuliaoDataManager.ItemsCallback() {
			@Override
			public void onItems(JSONArray items) {
				if (items.length() > 0 && items.optJSONObject(0).optLong("id") > firstItemId) {
					for (OnNewDataListener listener : listeners) {
						listener.onNewDataChecked(position == 2, position);
					}
				}
			}
		});
	}
}
