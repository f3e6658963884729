/*
 * Splash screen that shows the launcher image without a title bar, then starts a WelcomeThread
 * given this activity.
 */
package com.brirenix.wuliao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.baoyun.common.ui.base.BaseActivity;
import com.baoyun.common.util.BitmapUtil;
import com.yingshixiaoshipin.kankanyingyuan.R;

public class WelcomeActivity extends BaseActivity {
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_layout);
        setLoadingImage();
        startLoading();
	}
	private void setLoadingImage(){
        ImageView ivLoading = (ImageView) findViewById(R.id.loading_iv);
        ivLoading.setImageBitmap(BitmapUtil.readBitmap(this, R.mipmap.ic_launcher));
	}
	private void startLoading(){
		new WelcomeThread(this).start();
	}
}
