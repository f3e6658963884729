package com.baoyun.common.ui.view;

import android.content.Context;
import android.support.v4.g.au;
import android.util.AttributeSet;

public class HackyViewPager extends au {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
