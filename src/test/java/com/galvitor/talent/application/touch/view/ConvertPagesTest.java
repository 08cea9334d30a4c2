/*
 * Drives the touch calculator's converter pages and rate refresh through the real dashboard screen
 * under Robolectric, and also checks the exact bytes of a multipart upload. Each case starts from
 * a cleared history and a freshly set up activity, then clicks tabs, turns wheels and presses
 * keys, idling the main looper after each step so posted work lands before the asserts. Rate
 * refreshes are served by a local RateServer reading a temp JSON file. The service the refresh
 * button starts is built and run by hand, and the test polls until the button is re-enabled or the
 * success broadcast appears. Stored rates are read back from ExchangeRateTable to compare with
 * what the pages show.
 */
package com.galvitor.talent.application.touch.view;

import static com.galvitor.talent.application.touch.view.TouchCalcFragment.PAGE_CURRENCY;
import static com.galvitor.talent.application.touch.view.TouchCalcFragment.PAGE_NORMAL;
import static com.galvitor.talent.application.touch.view.TouchCalcFragment.PAGE_UNIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.DashBoardManager;
import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.normal.NormalCalcFragment;
import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.common.database.ExchangeRateTable;
import com.galvitor.talent.common.http.HttpUtil;
import com.galvitor.talent.common.service.SyncExchangeRateService;
import com.galvitor.talent.common.view.adapter.ImageTextItem;
import com.galvitor.talent.common.view.wheel.WheelView;
import com.galvitor.talent.datetime.CalendarDate;
import com.puntek.calculator.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import server.RateServer;

@RunWith(RobolectricTestRunner.class)
public class ConvertPagesTest {

	private DashBoardActivity activity;
	private TouchCalcFragment fragment;

	@Before
	public void start() {
		// Clears the shared history before the activity is set up, and idles before the lookup so
		// queued fragment work has run.
		TouchCalcFragmentTest.clearHistory();
		// The evaluator is process-wide: give it the rates the new start stored.
		ExpressionEvaluator.getInstance().reloadCurrencies();
		activity = Robolectric.setupActivity(DashBoardActivity.class);
		idle();
		// The cast fails unless the dashboard opens on the touch calculator in its content frame.
		fragment = (TouchCalcFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static void idle() {
		// Without this, work that clicks post to the main looper would not have run when the
		// asserts read the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the page by its tab, turns each wheel to its text, confirms and types the value into the conversion. */
	private String convert(int page, int[] keys, int[] wheels, String... texts) {
		// texts pairs with wheels by index, so it needs at least as many entries as wheels.
		fragment.tabs.get(page).performClick();
		idle();
		for (int i = 0; i < wheels.length; i++) {
			select((WheelView) fragment.pages.get(page).findViewById(wheels[i]), texts[i]);
		}
		fragment.pages.get(page).findViewById(R.id.touch_calc_currency_button_confirm).performClick();
		idle();
		// Confirm must switch the pager back to the normal page, and the value keys below are
		// pressed on that page.
		assertEquals(PAGE_NORMAL, fragment.pager.getCurrentItem());
		for (int key : keys) {
			activity.findViewById(key).performClick();
		}
		idle();
		// The result is read once, after all keys and one idle, so it holds the conversion of the
		// whole typed number.
		return fragment.resultText.getText().toString();
	}

	private static void select(WheelView wheel, String text) {
		// Tries items 0 to 99 in turn and stops at the first whose child at index 2 shows the
		// text; no match ends in an AssertionError.
		for (int i = 0; i < 100; i++) {
			wheel.setCurrentItem(i);
			if (text.equals(((TextView) wheel.getChildAt(2)).getText().toString())) {
				return;
			}
		}
		throw new AssertionError(text + " not on the wheel");
	}

	@Test
	public void unitPageConvertsLengthAndTemperature() {
		int[] wheels = {R.id.common_unit_convert_wheel_view_unit_type, R.id.common_unit_convert_wheel_view_unit,
				R.id.common_unit_convert_wheel_view_converted_unit};
		// 1 km in metres gives 1000.
		assertEquals("1000", convert(PAGE_UNIT, new int[] {R.id.button_1}, wheels, "长度", "千米", "米"));
		// CE clears the pad so the temperature conversion starts from an empty entry.
		activity.findViewById(R.id.button_ce).performClick();
		// 100 degrees Celsius is 100 × 9/5 + 32 = 212 degrees Fahrenheit.
		assertEquals("212", convert(PAGE_UNIT, new int[] {R.id.button_1, R.id.button_0, R.id.button_0}, wheels,
				"温度", "摄氏度", "华氏度"));
	}

	/**
	 * Looks up a rate by its label in the same table the refresh writes to; a missing label fails
	 * the test instead of returning a default.
	 */
	private double storedRate(String key) {
		for (SimpleItem item : ExchangeRateTable.getInstance().getCurrencyList()) {
			if (key.equals(item.getLabel())) {
				return item.getValue();
			}
		}
		throw new AssertionError(key + " not stored");
	}

	@Test
	public void currencyPageConvertsAtStoredRate() {
		String result = convert(PAGE_CURRENCY, new int[] {R.id.button_1, R.id.button_0},
				new int[] {R.id.common_currency_convert_wheel_view_converted_view_converted_currency,
						R.id.common_currency_convert_wheel_view_currency}, "美元", "人民币");
		// Typing 10 must give ten times the stored USD value, compared within 1e-9 because the
		// result is parsed back from text.
		assertEquals(10 * storedRate("USD"), Double.parseDouble(result), 1e-9);
	}

	/** Presses refresh, runs the service the app started and waits for its broadcast. */
	private void refresh(String baseUrl) throws Exception {
		// The URL goes into a JVM-wide system property, so it stays set for later cases in the
		// same run until it is set again.
		System.setProperty("calc.api.url", baseUrl);
		fragment.tabs.get(PAGE_CURRENCY).performClick();
		idle();
		Button refresh = fragment.pages.get(PAGE_CURRENCY).findViewById(R.id.touch_calc_currency_refresh_button);
		refresh.performClick();
		// The button is disabled as soon as it is clicked, before any network work runs.
		assertTrue(!refresh.isEnabled());
		// The click only queues a service start, so the intent is taken here and the service is
		// built and started with start id 1.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SyncExchangeRateService.class, started).create().startCommand(0, 1);
		// Polls up to 200 times at 50 ms, about 10 seconds, idling each pass so work posted back
		// to the main thread can run.
		for (int i = 0; i < 200 && !refresh.isEnabled(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(refresh.isEnabled());
	}

	private static Path ratesFile() throws Exception {
		// Each call writes a fresh temp file with one GBP rate of 9.5 and a lastupdatetime in
		// seconds; the refresh tests multiply it by 1000 for millis.
		Path data = Files.createTempFile("rates", ".json");
		Files.write(data, ("{\"ack\":0,\"msg\":\"ok\",\"lastupdatetime\":1750000000,\"exrate\":"
				+ "[{\"key\":\"GBP\",\"enname\":\"GBP\",\"zhname\":\"英镑(GBP)\",\"rate\":\"9.5\"}]}")
				.getBytes(StandardCharsets.UTF_8));
		return data;
	}

	private static boolean broadcastSent(String action) {
		// Scans every broadcast sent so far; used where no visible page can signal the end of a
		// refresh.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private String refreshTime() {
		return ((TextView) fragment.pages.get(PAGE_CURRENCY).findViewById(R.id.touch_calc_currency_refresh_time_textview))
				.getText().toString();
	}

	@Test
	public void refreshStoresServerRatesAndShowsTheirTime() throws Exception {
		Path data = ratesFile();
		View page = fragment.pages.get(PAGE_CURRENCY);
		// Both wheels are set before the refresh so the left label can be checked against the new
		// GBP rate once it is stored.
		select((WheelView) page.findViewById(R.id.common_currency_convert_wheel_view_converted_view_converted_currency), "英镑");
		select((WheelView) page.findViewById(R.id.common_currency_convert_wheel_view_currency), "人民币");
		// RateServer.start is given port 0, and its result is used as the URL's port.
		refresh("http://127.0.0.1:" + RateServer.start(0, data));
		assertEquals(9.5, storedRate("GBP"), 1e-9);
		// The label shows one unit of the source currency in the target: 1 GBP = 9.5 RMB.
		assertEquals("英镑 = 9.5人民币", ((TextView) page.findViewById(R.id.touch_calc_currency_left_textview)).getText().toString());
		// The expected time is the string resource filled with lastupdatetime, 1750000000 s × 1000
		// in millis, formatted in local time.
		assertEquals(activity.getString(R.string.touch_calc_currency_refresh_time,
				new CalendarDate(1750000000 * 1000L).formatLocal("yyyy年MM月dd日")), refreshTime());
		// 10 × 9.5 = 95, so the conversion uses the rate just stored rather than the one present
		// at start.
		assertEquals("95", convert(PAGE_CURRENCY, new int[] {R.id.button_1, R.id.button_0},
				new int[] {R.id.common_currency_convert_wheel_view_converted_view_converted_currency,
						R.id.common_currency_convert_wheel_view_currency}, "英镑", "人民币"));
	}

	@Test
	public void refreshEndingAfterThePadWasLeftShowsOnReturn() throws Exception {
		// Set directly rather than through refresh, since that helper waits on the button, which
		// is off screen once the pad is left.
		System.setProperty("calc.api.url", "http://127.0.0.1:" + RateServer.start(0, ratesFile()));
		fragment.tabs.get(PAGE_CURRENCY).performClick();
		idle();
		fragment.pages.get(PAGE_CURRENCY).findViewById(R.id.touch_calc_currency_refresh_button).performClick();
		// The user opens another calculator before the rates arrive.
		for (ImageTextItem item : DashBoardManager.getInstance().getItems()) {
			if (item.getAction() instanceof NormalCalcFragment) {
				activity.switchFragment(item.getAction(), item.getName());
			}
		}
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SyncExchangeRateService.class, started).create().startCommand(0, 1);
		// With the touch page hidden, completion is detected from the success broadcast; the loop
		// does not idle, so the broadcast is handled by the idle that follows.
		for (int i = 0; i < 200 && !broadcastSent(SyncExchangeRateService.ACTION_RATE_SYNC_SUCCESS); i++) {
			Thread.sleep(50);
		}
		idle();
		assertEquals(9.5, storedRate("GBP"), 1e-9);

		// Going back shows the touch calculator again, and the asserts read through the fragment
		// field set in start.
		activity.onBackPressed();
		idle();
		assertTrue(fragment.pages.get(PAGE_CURRENCY).findViewById(R.id.touch_calc_currency_refresh_button).isEnabled());
		assertEquals(activity.getString(R.string.touch_calc_currency_refresh_time,
				new CalendarDate(1750000000 * 1000L).formatLocal("yyyy年MM月dd日")), refreshTime());
	}

	@Test
	public void refreshWithServerDownKeepsRates() throws Exception {
		int port;
		// A socket bound to port 0 gets a free port and is closed at once, leaving a port with no
		// listener for the refresh to fail against.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		// The rate and time label are captured first, and both must be unchanged after the failed
		// request.
		double before = storedRate("USD");
		String time = refreshTime();
		refresh("http://127.0.0.1:" + port);
		assertEquals(before, storedRate("USD"), 1e-9);
		assertEquals(time, refreshTime());
	}

	/** HttpUtil's multipart upload, as a server receives it: form fields, then the file, then the closing boundary. */
	@Test
	public void uploadSendsTheFilePartBeforeTheClosingBoundary() throws Exception {
		// The handler runs on the server's thread, so it records into a final stream and a
		// one-element array that the test reads after the upload returns.
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		final String[] type = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/upload", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				type[0] = exchange.getRequestHeaders().getFirst("Content-Type");
				InputStream in = exchange.getRequestBody();
				// The whole body is read before the response is sent, so it is complete by the
				// time uploadImage returns.
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				// Length 2 matches the two bytes of {} written next.
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
				exchange.close();
			}
		});
		server.start();
		Path image = Files.createTempFile("photo", ".jpg");
		Files.write(image, "JPEG".getBytes(StandardCharsets.UTF_8));
		// Passes null headers, one form field id=7, and a file part named image holding the temp
		// file's four bytes.
		HttpUtil.uploadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/upload", null,
				Collections.singletonMap("id", "7"), "image", "photo.jpg", image.toString());
		server.stop(0);
		// The boundary is the text after boundary= (9 characters) in Content-Type, and each
		// delimiter in the body is that text prefixed with --.
		String boundary = "--" + type[0].substring(type[0].indexOf("boundary=") + 9);
		// The body must match byte for byte, header-name case included: the id field, then the
		// image part with filename and image/jpeg type, then the boundary closed with --.
		assertEquals(boundary + "\r\ncontent-disposition: form-data; name=\"id\"\r\n\r\n7\r\n"
				+ boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"photo.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\nJPEG\r\n" + boundary + "--\r\n", body.toString("UTF-8"));
	}
}
