/*
 * Exercises CordovaActivity under Robolectric, with the loan page opened before each test. Plugins
 * are called as the page's bridge would call them, and the tests check what reaches toasts,
 * dialogs, the title, the analytics shadow and the log. open builds the activity and finds its web
 * view, and exec routes a call through the Cordova plugin manager. idle flushes the main looper
 * after each step so that posted UI work is visible to the assertions. The controller, activity
 * and webView fields are shared: open replaces them and close tears the activity down.
 */
package com.galvitor.talent.application.cordova.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.dashboard.view.DashBoardMenuActivity;
import com.galvitor.talent.common.app.ShadowMobclickAgent;
import com.puntek.calculator.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class CordovaActivityTest {

	/**
	 * The menu test expects the menu item to produce exactly this URL.
	 */
	private static final String URL = "file:///android_asset/cordova/www/cacl.html#loan/house";

	private ActivityController<CordovaActivity> controller;
	private CordovaActivity activity;
	private WebView webView;

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(CordovaActivity.class, intent).setup();
		activity = controller.get();
		idle();
		// The web view is looked up by the fixed id 100. The casts in exec need it to be a Cordova
		// engine view.
		webView = activity.findViewById(100);
	}

	/** Opens the loan page with the intent the menu builds for its item. */
	@Before
	public void openLoanPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CordovaActivity.class);
		intent.putExtra(CordovaActivity.EXTRA_KEY_TITLE, "房贷计算器");
		intent.putExtra(CordovaActivity.EXTRA_KEY_URL, URL);
		open(intent);
	}

	@After
	public void close() {
		// Runs the rest of the lifecycle on whatever controller open stored last.
		controller.pause().stop().destroy();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls the plugin the way the page's bridge does. */
	private void exec(String service, String action, String args) {
		PluginManager plugins = ((CordovaWebViewEngine.EngineView) webView).getCordovaWebView().getPluginManager();
		// The callback id is fixed as "cb", and the single argument object is wrapped in a JSON
		// array; for example {"content":"x"} becomes [{"content":"x"}].
		plugins.exec(service, action, "cb", "[" + args + "]");
		idle();
	}

	@Test
	public void menuItemOpensThePageWithItsTitle() {
		DashBoardActivity home = Robolectric.setupActivity(DashBoardActivity.class);
		idle();
		DashBoardMenuActivity menu = Robolectric.buildActivity(DashBoardMenuActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		StickyListHeadersListView list = menu.findViewById(R.id.dashboard_menu_fragment_list);
		View item = null;
		// Rows are built one by one until a row shows text containing the label. The parent of the
		// matching text view is taken as the clickable item.
		for (int row = 0; item == null; row++) {
			ArrayList<View> found = new ArrayList<View>();
			list.getAdapter().getView(row, null, null).findViewsWithText(found, "房贷计算", View.FIND_VIEWS_WITH_TEXT);
			item = found.isEmpty() ? null : (View) found.get(0).getParent();
		}
		item.performClick();
		// The activity from the @Before step is shut down before the menu's intent replaces it, so
		// close later ends the new one.
		controller.pause().stop().destroy();
		open(shadowOf(menu).getNextStartedActivity());

		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertEquals("房贷计算器", activity.getActionBar().getTitle());
		assertTrue(activity.getActionBar().isShowing());
	}

	@Test
	public void showToastShowsTheContent() {
		exec("EchoPlugin", "showToast", "{\"content\":\"请输入贷款金额\"}");
		assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
	}

	/** Built-in actions from the bridge's own thread, as the page's calls arrive. */
	@Test
	public void progressAndOnLoadFromTheBridgeThreadAreShown() throws Exception {
		// The calls run on a separate thread and are joined before idling, so any UI work they
		// post to the main looper runs only in idle().
		Thread bridge = new Thread(new Runnable() {
			@Override
			public void run() {
				PluginManager plugins = ((CordovaWebViewEngine.EngineView) webView).getCordovaWebView().getPluginManager();
				plugins.exec("EchoPlugin", "showProgress", "cb", "[{\"content\":\"计算中\"}]");
				plugins.exec("ActivityPlugin", "onLoad", "cb", "[{\"content\":\"载入完成\"}]");
			}
		});
		bridge.start();
		bridge.join();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("计算中", ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
		assertEquals("载入完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setTitleChangesTheTitle() throws Exception {
		CordovaWebView cordovaWebView = ((CordovaWebViewEngine.EngineView) webView).getCordovaWebView();
		// Cordova answers the page with an invalid-action error when execute returns false.
		assertTrue(cordovaWebView.getPluginManager().getPlugin("ActivityPlugin")
				.execute("setTitle", "[{\"title\":\"商业贷款\"}]", new CallbackContext("cb", cordovaWebView)));
		idle();
		assertEquals("商业贷款", activity.getActionBar().getTitle());
	}

	@Test
	public void sendEventReachesAnalytics() {
		exec("UmengPlugin", "sendEvent", "{\"eventName\":\"loan_calc\",\"params\":{\"type\":\"house\"}}");
		// The assertion expects the shadow to record the event name followed by its params map.
		assertTrue(ShadowMobclickAgent.events().contains("loan_calc {type=house}"));
	}

	@Test
	public void sharesReachShareManager() {
		String args = "{\"from\":\"bmi\",\"title\":\"BMI计算器\",\"content\":\"我的BMI指数是22\",\"imageRid\":\"img_category_bmi\",\"url\":\"\"}";
		// Clearing the log first leaves only the lines from these two shares.
		ShadowLog.clear();
		exec("SharePlugin", "shareWeiXinFriend", args);
		exec("SharePlugin", "sharePengYouQuan", args);
		// The share stand-in logs each post: platform, then the content with the image's resource id.
		List<String> posts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("share")) {
			// A post counts when it carries the title and, after a space, the drawable id the
			// plugin resolved from imageRid. The platform is the text before the first colon.
			if (item.msg.contains("BMI计算器") && item.msg.contains(" " + R.drawable.img_category_bmi)) {
				posts.add(item.msg.substring(0, item.msg.indexOf(':')));
			}
		}
		// Order matters: the post from shareWeiXinFriend must be logged before the one from
		// sharePengYouQuan.
		assertEquals(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE"), posts);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMobclickAgent.events().contains("bmi_share_done"));
	}

	@Test
	public void finishClosesTheScreen() {
		exec("EchoPlugin", "finish", "{}");
		assertTrue(activity.isFinishing());
	}
}
