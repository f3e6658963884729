/*
 * FragmentActivity base; setImmerseLayout makes the status bar translucent and pads a view's top
 * by the system status bar height so content clears it.
 */
package com.brirenix.wuliao.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

public class BaseFragmentActivity2 extends FragmentActivity {

	protected void setImmerseLayout(View view) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		view.setPadding(0, getResources().getDimensionPixelSize(
				getResources().getIdentifier("status_bar_height", "dimen", "android")), 0, 0);
	}
}
