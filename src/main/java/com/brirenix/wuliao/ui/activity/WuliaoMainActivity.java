/*
 * Hosts the three-tab main screen: a view pager holds the video, joke and picture fragments as
 * pages 0, 1 and 2. Tab clicks move the pager, and TabPageChangeListener restyles the tabs and
 * records currentPosition. The creating or newly delivered intent's item id and type go to the
 * data manager to load one item. Pausing starts a RefreshHandler loop that asks the data manager
 * about new data for the current page. Resuming cancels that loop and either refreshes the current
 * fragment or shows a hint, depending on how long the screen was paused.
 */
package com.brirenix.wuliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirenix.boringcore.bus.events.RefreshEvent;
import com.brirenix.boringcore.fragment.BoringBaseFragment2;
import com.brirenix.boringcore.model.provider.WuliaoDataManager;
import com.brirenix.boringcore.model.provider.WuliaoNewDataManager;
import com.brirenix.wuliao.app.AppPreferences;
import com.brirenix.wuliao.helper.WuliaoHelper;
import com.brirenix.wuliao.ui.adapter.MainPagerAdapter;
import com.baoyun.common.logger.MyLog;
import com.baoyun.common.manager.ActivityAttachManager;
import com.baoyun.common.manager.ActivityBindManager;
import com.baoyun.common.manager.CheckDialog;
import com.baoyun.common.stat.StatHelper;
import com.baoyun.common.ui.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;
import com.yingshixiaoshipin.kankanyingyuan.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class WuliaoMainActivity
extends BaseFragmentActivity2
implements View.OnClickListener, WuliaoNewDataManager.OnNewDataListener {

	TextView titleView;

	TextView videoTabText;
	TextView jokeTabText;
	TextView pictureTabText;
	
	ImageView videoTabIcon;
	ImageView jokeTabIcon;
	ImageView pictureTabIcon;

	WuliaoNewDataManager dataManager;
	WuliaoHelper wuliaoHelper;

	private LinearLayout videoTab;
	private LinearLayout jokeTab;
	private LinearLayout pictureTab;

	/**
	 * 负责|joke,video,picture| 3 块区域切换的ViewPager
	 */
	private HackyViewPager viewPager;
	/**
	 * 保存 3 块区域的Fragment.
	 */
	private MainPagerAdapter pagerAdapter;

	/**
	 * Written by TabPageChangeListener and read by onResume and refreshCurrentFragment to pick the
	 * fragment; it starts at 0, the pager's first page.
	 */
	int currentPosition;

	/**
	 * Guards the fragment hint and refresh calls made from onResume and onNewDataChecked.
	 */
	private final Object lock = new Object();

	RefreshHandler refreshHandler;
	/**
	 * Set in onCreate as well, so the first onResume measures from creation and, with near-zero
	 * elapsed time, takes the hint branch.
	 */
	long lastPauseTime = 0;

	/** The intent last delivered through onNewIntent. */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliao_main);
		ActivityAttachManager.getInstance().attach(this);
		ActivityBindManager.getInstance().attach(this);
		
		setImmerseLayout(findViewById(R.id.boring_top_fl));

		titleView = (TextView) findViewById(R.id.page_title);

		// tab text views
		videoTabText = (TextView) findViewById(R.id.id_tab_video_tv);
		jokeTabText = (TextView) findViewById(R.id.id_tab_joke_tv);
		pictureTabText = (TextView) findViewById(R.id.id_tab_picture_tv);


		// tabs
		videoTab = (LinearLayout) findViewById(R.id.id_tab_video);
		jokeTab = (LinearLayout) findViewById(R.id.id_tab_joke);
		pictureTab = (LinearLayout) findViewById(R.id.id_tab_picture);

		// tab icons
		videoTabIcon = (ImageView) findViewById(R.id.id_tab_video_img);
		jokeTabIcon = (ImageView) findViewById(R.id.id_tab_joke_img);
		pictureTabIcon = (ImageView) findViewById(R.id.id_tab_picture_img);

		// Must run after the three tab layouts are looked up, because it sets their click
		// listeners.
		initViewPager();

		wuliaoHelper = new WuliaoHelper(this);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		dataManager = WuliaoNewDataManager.getInstance();
		dataManager.addListener(this);
		reportFragmentUseTime();

		// The 60,000 ms period passed here replaces the handler's 10,000 ms default.
		refreshHandler = new RefreshHandler(60000, this);
		lastPauseTime = System.currentTimeMillis();
		if ("pp".equals("check")) {
			final CheckDialog dialog = new CheckDialog(this, false);
			titleView.setOnClickListener(new TitleClickListener(this, dialog));
		}

		handleIntent(getIntent(), true);
	}
	
	private void initViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.wuliao_activity_layout_view_pager);
		// With three pages, a limit of 2 keeps every page's fragment attached whichever page is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		videoTab.setOnClickListener(this);
		jokeTab.setOnClickListener(this);
		pictureTab.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// These indices must match the cases in TabPageChangeListener.onPageSelected;
		// setCurrentItem triggers that listener, which does the restyling.
		switch (v.getId()) {
		case R.id.id_tab_video:
            StatHelper.onEvent(this, "click_video_tab_count");
			viewPager.setCurrentItem(0);
			break;
		case R.id.id_tab_joke:
            StatHelper.onEvent(this, "click_joke_tab_count");
			viewPager.setCurrentItem(1);
			break;
		case R.id.id_tab_picture:
            StatHelper.onEvent(this, "click_photo_tab_count");
			viewPager.setCurrentItem(2);
			break;
		}
	}
	
	/**
	 * Puts all three tabs back to the unselected icon and color; the page listener calls this
	 * before highlighting the chosen tab.
	 */
	final void resetTabColors() {
		int color = getResources().getColor(R.color.bottom_layout_text_color_unselected);
		videoTabIcon.setImageResource(R.mipmap.video_icon);
		videoTabText.setTextColor(color);

		jokeTabIcon.setImageResource(R.mipmap.joke_icon);
		jokeTabText.setTextColor(color);

		pictureTabIcon.setImageResource(R.mipmap.picture_icon);
		pictureTabText.setTextColor(color);
	}

	/**
	 * Handles intent.
	 * 
	 * <p>Passes the intent's "itemId" and "itemType" extras to the
	 * {@link WuliaoDataManager}.
	 * 
	 * @param i the intent to handle
	 * @param isFirstLaunch whether this is the intent the activity was created with
	 */
	public void handleIntent(Intent i, boolean isFirstLaunch) {
		// Missing extras give 0 for both id and type; the callback is set on the shared data
		// manager before loadItem starts.
		final int itemId = i.getIntExtra("itemId", 0);
		final int itemType = i.getIntExtra("itemType", 0);
        WuliaoDataManager.getInstance().setCallback(new DataCallback(this));
        WuliaoDataManager.getInstance().loadItem(itemId, itemType, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		

		// Both tasks are plain runnables, so the cancelPending call at the end of this method does
		// not remove them, since it removes only TYPE_REFRESH messages. The delayed task runs
		// 5,000 ms later.
		postRefresh();
		scheduleRefresh();
        MobclickAgent.onPageStart("WuliaoMainActivity");
		long curTime = System.currentTimeMillis();
		
		synchronized(lock) {
			BoringBaseFragment2 f = (BoringBaseFragment2) pagerAdapter.getFragment(currentPosition);
			if (f != null && f.hasData()) {
				// A pause longer than 600,000 ms reloads the fragment and broadcasts a
				// RefreshEvent. For example, a 12-minute pause refreshes, while a 3-minute pause
				// only shows the hint. A null fragment or one without data is skipped.
				if (curTime - lastPauseTime > 10 * 60 * 1000) {
					f.refresh();
					EventBus.getDefault().post(new RefreshEvent(false));
					MyLog.log("MAIN", "开始刷新");
				} else {
					f.showRefreshHint(true);
					MyLog.log("MAIN", "提示");
					
				}
			}
		}
		// Stops the loop started in onPause, so no periodic check runs while the screen is
		// visible.
		refreshHandler.cancelPending();
	}
	
	@Override
	protected void onPause() {
        MobclickAgent.onPageEnd("WuliaoMainActivity");
		super.onPause();
		lastPauseTime = System.currentTimeMillis();
		// The first check runs delayMillis after pausing. handleMessage then keeps rescheduling
		// until onResume or onDestroy cancels it.
		refreshHandler.scheduleNext();
	}
	
	/**
	 * Posts a task to the refresh handler right away.
	 */
	private void postRefresh() {
        refreshHandler.post(new ResumeTask(this));
	}
	
	/**
	 * Posts a task to the refresh handler to run after 5 seconds.
	 */
	private void scheduleRefresh() {
        refreshHandler.postDelayed(new DelayedTask(this), 5000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate; removing the pending message ends the handler
		// loop, which otherwise reschedules itself each time it runs.
		dataManager.removeListener(this);
		refreshHandler.cancelPending();
		ActivityBindManager.getInstance().detach();
		ActivityAttachManager.getInstance().detach();
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		MyLog.log("WuliaoMainActivity", "onNewIntent() : .intent=" + newIntent);
		super.onNewIntent(newIntent);
		this.intent = newIntent;
		// An intent delivered to the existing activity goes through the same loader, with
		// isFirstLaunch false.
		this.handleIntent(newIntent, false);
	}

	@Override
	public void onNewDataChecked(boolean isPic, int position) {
		BoringBaseFragment2 f = (BoringBaseFragment2) pagerAdapter.getFragment(position);
		// Only picture results mark the fragment at the reported position with a new-data hint;
		// other results are ignored.
		if (isPic && f != null) {
			synchronized(lock) {
				f.showNewDataHint(true);
			}
		}
	}
	
	/**
	 * Run by each tick of the refresh loop; it passes the current fragment's first item id and
	 * page index to the data manager, and does nothing when that fragment is unavailable.
	 */
	public void refreshCurrentFragment() {
		BoringBaseFragment2 f = (BoringBaseFragment2) pagerAdapter.getFragment(currentPosition);
		if (f != null) {
			dataManager.checkNewData(f.getFirstItemId(), currentPosition, this);
		}
	}


    /**
     * Used to schedule refresh the main list.
     * Will only refresh the current tab items later.
     */
	private static class RefreshHandler extends Handler {
		/**
		 * Weak, so queued messages do not keep a destroyed activity alive; once cleared, the loop
		 * still reschedules but skips the refresh.
		 */
		private WeakReference<WuliaoMainActivity> activityRef;
		private int delayMillis = 10 * 1000;
		private static final int TYPE_REFRESH = 111;

		RefreshHandler(int delayMillis, WuliaoMainActivity activity) {
			activityRef = new WeakReference<WuliaoMainActivity>(activity);
			this.delayMillis = delayMillis;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TYPE_REFRESH:
				if (activityRef != null) {
					WuliaoMainActivity activity = activityRef.get();
					if (activity != null) {
						activity.refreshCurrentFragment();
					}
				}
				refreshAndSchedule();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
		/**
		 * Removing pending messages first keeps at most one TYPE_REFRESH message queued, so
		 * repeated calls do not stack extra loops.
		 */
		public void refreshAndSchedule() {
			cancelPending();
			scheduleNext();
		}
		
		public void scheduleNext() {
			sendMessageDelayed(obtainMessage(TYPE_REFRESH), delayMillis);
		}
		
		public void cancelPending() {
			removeMessages(TYPE_REFRESH);
		}
	}

	/**
	 * For each tab, a positive stored time is reset to 0 and reported only when below 86,400
	 * (24*60*60). For example, 90,000 is cleared but never reported, and a stored 0 is left as is.
	 */
	public void reportFragmentUseTime() {
        long videoTabTime = AppPreferences.getLong("wuliao_video_fragment_use_time", 0l);
		if (videoTabTime > 0) {
            AppPreferences.putLong("wuliao_video_fragment_use_time", 0l);
			if (videoTabTime < 24 * 60 * 60) {
                StatHelper.onEventValue(this,"wuliao_video_tab_use_time", videoTabTime);
			}
		}
		long jokeTabTime = AppPreferences.getLong("wuliao_joke_fragment_use_time", 0l);
		if (jokeTabTime > 0) {
            AppPreferences.putLong("wuliao_joke_fragment_use_time", 0l);
			if (jokeTabTime < 24 * 60 * 60) {
                StatHelper.onEventValue(this,"wuliao_joke_tab_use_time",jokeTabTime);
			}
		}

        long picTabTime = AppPreferences.getLong("wuliao_pic_fragment_use_time", 0l);
		if ( picTabTime > 0) {
            AppPreferences.putLong("wuliao_pic_fragment_use_time", 0l);
			if (picTabTime < 24 * 60 * 60) {
                StatHelper.onEventValue(this,"wuliao_pic_tab_use_time", picTabTime);
			}
		}
	}

}
