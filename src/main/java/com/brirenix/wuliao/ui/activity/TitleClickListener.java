/*
 * Click listener that shows the CheckDialog passed at construction each time its view is clicked.
 */
package com.brirenix.wuliao.ui.activity;

import android.view.View;

import com.baoyun.common.manager.CheckDialog;

class TitleClickListener implements View.OnClickListener {
	private final CheckDialog dialog;

	TitleClickListener(WuliaoMainActivity activity, CheckDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
