/*
 * Fetches a JSON array of items per type on a new thread and delivers it on the main thread.
 * loadItem reuses loadItems and passes the first item whose id matches to the Callback from
 * setCallback, which must be set before results arrive; no match means no call.
 */
package com.brirenix.boringcore.model.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baoyun.common.logger.MyLog;
import com.yingshixiaoshipin.kankanyingyuan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class WuliaoDataManager {
	private static final WuliaoDataManager instance = new WuliaoDataManager();
	private Callback callback;

	public interface Callback {
		void onItemLoaded(JSONObject item);
	}

	public interface ItemsCallback {
		void onItems(JSONArray items);
	}

	public static WuliaoDataManager getInstance() {
		return instance;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void loadItems(final int type, final Context context, final ItemsCallback itemsCallback) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Requests server_url followed by the type and .json, e.g. type 1 reads
					// server_url plus 1.json.
					Scanner scanner = new Scanner(new URL(context.getString(R.string.server_url) + type + ".json").openStream(), "UTF-8");
					// The \A delimiter makes next() return the whole body as one token; an empty
					// body throws and is only logged.
					final JSONArray items = new JSONArray(scanner.useDelimiter("\\A").next());
					scanner.close();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							itemsCallback.onItems(items);
						}
					});
				} catch (Exception e) {
					// On any failure nothing is posted, so the callback is never called.
					MyLog.log("WuliaoDataManager", "type " + type + " failed: " + e);
				}
			}
		}.start();
	}

	public void loadItem(final int itemId, int itemType, Context context) {
		loadItems(itemType, context, new ItemsCallback() {
			@Override
			public void onItems(JSONArray items) {
				for (int i = 0; i < items.length(); i++) {
					if (items.optJSONObject(i).optLong("id") == itemId) {
						callback.onItemLoaded(items.optJSONObject(i));
						return;
					}
				}
			}
		});
	}
}
