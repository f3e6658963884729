/*
 * Drives WuliaoMainActivity under Robolectric against a local HTTP server whose responses the
 * tests edit through served. handle answers a path such as /1.json with served[1], and org.json's
 * lenient parser accepts the unquoted keys and values. settle runs the main looper and joins the
 * app's own threads so background loads and their posted callbacks finish before assertions, and
 * page, hint and items read a page's views back.
 */
package com.brirenix.wuliao.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirenix.boringcore.bus.events.RefreshEvent;
import com.brirenix.wuliao.app.AppPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yingshixiaoshipin.kankanyingyuan.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WuliaoMainActivityTest implements HttpHandler {
	/**
	 * One response per type, indexed by the path's first digit; tests replace entries to serve new
	 * items.
	 */
	private final String[] served = {"[{id:3,text:v3},{id:2,text:v2}]", "[{id:2,text:j2},{id:1,text:j1}]", "[{id:2,text:p2}]"};
	private HttpServer server;
	private RefreshEvent event;
	private ActivityController<WuliaoMainActivity> controller;
	private WuliaoMainActivity activity;

	@Before
	public void setUp() throws IOException {
		// Fixed loopback port; the server is restarted per test and stopped in tearDown.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", this);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(200, 0);
		// charAt(1) skips the leading slash, e.g. /2.json yields '2' - '0' = 2.
		exchange.getResponseBody().write(served[exchange.getRequestURI().getPath().charAt(1) - '0'].getBytes());
		exchange.close();
	}

	public void onEvent(RefreshEvent event) {
		this.event = event;
	}

	private static void settle(long millis) throws InterruptedException {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches the app's loader threads and WelcomeThread; after joining one, settling
			// again runs what it posted and joins any thread that started.
			if (thread.getClass().getName().startsWith("com.brirenix")) {
				thread.join();
				settle(0);
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	private void start(Intent intent) throws InterruptedException {
		controller = Robolectric.buildActivity(WuliaoMainActivity.class, intent).setup();
		activity = controller.get();
		settle(0);
	}

	private ViewGroup page(int position) {
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>; the fragment
		// view's first child is the layout built in onCreateView, holding hint then list.
		return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.wuliao_activity_layout_view_pager + ":" + position).getView()).getChildAt(0);
	}

	private TextView hint(int position) {
		return (TextView) page(position).getChildAt(0);
	}

	private String items(int position) {
		ListView list = (ListView) page(position).getChildAt(1);
		String items = "";
		for (int i = 0; i < list.getCount(); i++) {
			items += list.getItemAtPosition(i) + " ";
		}
		return items;
	}

	private void tap(int tab, int position) {
		activity.findViewById(tab).performClick();
		assertTabShown(position);
	}

	private void assertTabShown(int position) {
		TextView[] texts = {activity.videoTabText, activity.jokeTabText, activity.pictureTabText};
		for (int i = 0; i < 3; i++) {
			assertEquals(i == position, texts[i].getCurrentTextColor() == activity.getColor(R.color.item_share_text_color));
		}
		assertEquals(texts[position].getText(), activity.titleView.getText().toString());
	}

	private void pauseFor(int minutes) {
		controller.pause();
		// Moving lastPauseTime back fakes a long pause without waiting, e.g. 9 minutes subtracts
		// 540000 ms.
		activity.lastPauseTime -= minutes * 60 * 1000;
		controller.resume();
	}

	private static long useTime(String page) {
		// Same key BoringBaseFragment2 writes when a page stops being visible.
		return AppPreferences.getLong("wuliao_" + page + "_fragment_use_time", 0);
	}

	@Test
	public void welcomeShowsLoadingImageThenOpensMainScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNotNull(((ImageView) welcome.findViewById(R.id.loading_iv)).getDrawable());
		// Joins WelcomeThread's two-second sleep and runs its posted start and finish.
		settle(0);
		assertEquals(WuliaoMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void tabsShowTheirPagesAndHighlightOneTab() throws Exception {
		start(new Intent());
		assertTrue(activity.findViewById(R.id.boring_top_fl).getPaddingTop() > 0);
		tap(R.id.id_tab_picture, 2);
		// Position 3 is past the last page, and the highlighted tab is expected to stay on
		// picture.
		new TabPageChangeListener(activity).onPageSelected(3);
		assertTabShown(2);
	}

	@Test
	public void pagesListItemsAndRefreshOnReturn() throws Exception {
		start(new Intent());
		assertEquals("v3 v2 j2 j1 p2 ", items(0) + items(1) + items(2));
		pauseFor(9);
		assertTrue(hint(0).isShown());
		served[0] = "[{id:5,text:v5}]";
		EventBus.getDefault().register(this);
		// An 11-minute pause is expected to reload automatically, clear the hint and post a
		// non-manual RefreshEvent.
		pauseFor(11);
		settle(0);
		assertEquals("v5 ", items(0));
		assertFalse(hint(0).isShown());
		assertFalse(event.manual);
	}

	@Test
	public void newItemsWhilePausedGivePicturePageItsHint() throws Exception {
		start(new Intent());
		TextView oldHint = hint(2);
		controller.recreate();
		assertFalse(((Handler) activity.refreshHandler).hasMessages(111));
		start(new Intent());
		// Id 9 is above the first id the joke and picture pages hold (2 each), so both have new
		// data.
		served[1] = "[{id:9,text:j9}]";
		served[2] = "[{id:9,text:p9}]";
		tap(R.id.id_tab_joke, 1);
		controller.pause();
		settle(60000);
		assertFalse(hint(1).isShown());
		tap(R.id.id_tab_picture, 2);
		settle(60000);
		assertTrue(hint(2).isShown());
		assertEquals(activity.getString(R.string.new_data_hint), hint(2).getText());
		// oldHint kept the refresh_hint text that refresh set in the first activity.
		assertNotEquals(hint(2).getText(), oldHint.getText());
	}

	@Test
	public void intentShowsTheItemItNames() throws Exception {
		start(new Intent().putExtra("itemId", 3).putExtra("itemType", 1));
		// Type 1 serves ids 2 and 1 only, so item 3 matches nothing and no dialog opens.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.newIntent(new Intent().putExtra("itemId", 1).putExtra("itemType", 1));
		settle(0);
		assertEquals("j1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void withoutServerPagesHoldNoDataAndResumeChangesNothing() throws Exception {
		// With the server down every load fails and is only logged, so no callback fills the
		// lists.
		server.stop(0);
		start(new Intent());
		assertEquals("", items(0));
		pauseFor(9);
		assertFalse(hint(0).isShown());
	}

	@Test
	public void startClearsUseTimesAndLeavingPageAddsItsOwn() throws Exception {
		AppPreferences.putLong("wuliao_video_fragment_use_time", 100);
		AppPreferences.putLong("wuliao_pic_fragment_use_time", 24 * 60 * 60);
		start(new Intent());
		assertEquals(0, useTime("video") + useTime("pic"));
		settle(7000);
		tap(R.id.id_tab_joke, 1);
		// 7000 ms on the video page, added on leaving it, gives 7000 / 1000 = 7 seconds.
		assertEquals(7, useTime("video"));
		assertEquals(0, useTime("joke") + useTime("pic"));
	}
}
