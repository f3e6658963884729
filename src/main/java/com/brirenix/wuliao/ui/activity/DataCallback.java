/*
 * Shows the text of an item found by WuliaoDataManager.loadItem in an AlertDialog; it runs on the
 * main thread, where loadItems posts results.
 */
package com.brirenix.wuliao.ui.activity;

import android.app.AlertDialog;

import com.brirenix.boringcore.model.provider.WuliaoDataManager;

import org.json.JSONObject;

class DataCallback implements WuliaoDataManager.Callback {
	private final WuliaoMainActivity activity;

	DataCallback(WuliaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLoaded(JSONObject item) {
		new AlertDialog.Builder(activity).setMessage(item.optString("text")).show();
	}
}
