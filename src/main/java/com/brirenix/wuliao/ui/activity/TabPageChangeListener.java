/*
 * Keeps the bottom tab bar and page title in step with the main activity's view pager. When a page
 * is selected, it resets all tabs and highlights the tab for page 0, 1 or 2. It then sets the
 * matching title and stores the index in the activity's currentPosition. It works directly on the
 * activity's package-private views.
 */
package com.brirenix.wuliao.ui.activity;

import android.support.v4.view.ViewPager;

import com.yingshixiaoshipin.kankanyingyuan.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final WuliaoMainActivity activity;
	TabPageChangeListener(WuliaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
    public void onPageSelected(int position) {
    	// Any index outside 0–2 changes no tab styling, but it is still stored as currentPosition
    	// below.
    	switch (position) {
    	case 0:
    		activity.resetTabColors();
    		activity.videoTabIcon.setImageResource(R.mipmap.video_icon_high);
    		activity.videoTabText.setTextColor(activity.getResources().getColor(R.color.item_share_text_color));
    		activity.titleView.setText(R.string.funny_video);
        	break;

    	case 1:
    		activity.resetTabColors();
    		activity.jokeTabIcon.setImageResource(R.mipmap.joke_icon_high);
    		activity.jokeTabText.setTextColor(activity.getResources().getColor(R.color.item_share_text_color));
    		activity.titleView.setText(R.string.joke);
    		break;

    	case 2:
    		activity.resetTabColors();
    		activity.pictureTabIcon.setImageResource(R.mipmap.picture_icon_high);
    		activity.pictureTabText.setTextColor(activity.getResources().getColor(R.color.item_share_text_color));
    		activity.titleView.setText(R.string.picture);
    		break;
    	}

        // 记录当前的position
        activity.currentPosition = position;
    }
    
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
