/*
 * Shows one feed page, a hint line above a list of item texts loaded from WuliaoDataManager for
 * the type argument, and counts how long the page is visible. refresh hides the hint and starts a
 * background load; onItems then receives the result on the main thread and replaces both the
 * stored items and the adapter rows. Visible time runs from setUserVisibleHint(true) until the
 * page is hidden or paused and is then added to a per-type preference counter.
 */
package com.brirenix.boringcore.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirenix.boringcore.model.provider.WuliaoDataManager;
import com.brirenix.wuliao.app.AppPreferences;
import com.yingshixiaoshipin.kankanyingyuan.R;

import org.json.JSONArray;

public class BoringBaseFragment2 extends Fragment
implements View.OnClickListener, WuliaoDataManager.ItemsCallback {
	/**
	 * Indexed by the type argument, 0 to 2; other types throw when use time is saved.
	 */
	private static final String[] USE_TIME_NAMES = {"video", "joke", "pic"};

	private JSONArray items = new JSONArray();
	private ArrayAdapter<String> adapter;
	private TextView hintView;
	private long shownSince;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		hintView = new TextView(getActivity());
		hintView.setOnClickListener(this);
		layout.addView(hintView);
		ListView list = new ListView(getActivity());
		list.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		layout.addView(list);
		refresh();
		return layout;
	}

	public void refresh() {
		showRefreshHint(false);
		WuliaoDataManager.getInstance().loadItems(getArguments().getInt("type"), getActivity(), this);
	}

	@Override
	public void onItems(JSONArray items) {
		this.items = items;
		adapter.clear();
		for (int i = 0; i < items.length(); i++) {
			adapter.add(items.optJSONObject(i).optString("text"));
		}
	}

	public boolean hasData() {
		return items.length() > 0;
	}

	public long getFirstItemId() {
		// Id of the first item, or 0 when nothing has loaded yet.
		return hasData() ? items.optJSONObject(0).optLong("id") : 0;
	}

	public void showRefreshHint(boolean show) {
		showHint(show, R.string.refresh_hint);
	}

	public void showNewDataHint(boolean show) {
		showHint(show, R.string.new_data_hint);
	}

	private void showHint(boolean show, int text) {
		hintView.setText(text);
		hintView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		refresh();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			shownSince = SystemClock.elapsedRealtime();
		} else {
			addUseTime();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		addUseTime();
	}

	private void addUseTime() {
		// The check and the reset below let onPause and a later hide both call this without
		// counting a span twice.
		if (shownSince > 0) {
			String key = "wuliao_" + USE_TIME_NAMES[getArguments().getInt("type")] + "_fragment_use_time";
			// Whole seconds are added, e.g. 7999 ms visible adds 7 to the stored total.
			AppPreferences.putLong(key, AppPreferences.getLong(key, 0) + (SystemClock.elapsedRealtime() - shownSince) / 1000);
			shownSince = 0;
		}
	}
}
