/*
 * Supplies three pages, each a BoringBaseFragment2 whose type argument equals its position, 0 to
 * 2, selecting its data file and use-time name; getFragment returns the live fragment recorded by
 * instantiateItem, or null before that.
 */
package com.brirenix.wuliao.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.brirenix.boringcore.fragment.BoringBaseFragment2;

public class MainPagerAdapter extends FragmentPagerAdapter {
	private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new BoringBaseFragment2();
		Bundle args = new Bundle();
		args.putInt("type", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may return a fragment already held by the FragmentManager rather than a new
		// getItem result, so the map stores that one.
		fragments.put(position, (Fragment) super.instantiateItem(container, position));
		return fragments.get(position);
	}

	public Fragment getFragment(int position) {
		return fragments.get(position);
	}
}
