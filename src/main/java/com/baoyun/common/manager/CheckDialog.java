/*
 * Plain dialog whose cancelability is fixed by the constructor argument.
 */
package com.baoyun.common.manager;

import android.app.Dialog;
import android.content.Context;

public class CheckDialog extends Dialog {

	public CheckDialog(Context context, boolean cancelable) {
		super(context);
		setCancelable(cancelable);
	}
}
