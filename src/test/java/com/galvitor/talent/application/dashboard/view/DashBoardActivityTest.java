/*
 * Launches the home screen through the manifest's launcher intent. It checks the first-run menu,
 * the home and back keys, and the stored exchange rates. Each launch idles the main looper, so
 * work posted during setup has run before the checks.
 */
package com.galvitor.talent.application.dashboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.galvitor.talent.common.database.ExchangeRateTable;

import com.puntek.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

	/** Opens the manifest's launcher as a user does. */
	static DashBoardActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startShowsKeypadAndTheWelcomeMenuOnlyOnce() {
		DashBoardActivity activity = launch();
		assertTrue(activity.findViewById(R.id.button_equal).isShown());
		Intent welcome = shadowOf(activity).getNextStartedActivity();
		assertEquals(DashBoardMenuActivity.class.getName(), welcome.getComponent().getClassName());
		// The default here is true, so this passes only if the welcome intent sets the extra to
		// false.
		assertFalse(welcome.getBooleanExtra(DashBoardMenuActivity.EXTRA_KEY_NEED_TRANSITION, true));

		// A second launch in the same test sees the state left by the first and starts no menu.
		DashBoardActivity second = launch();
		assertTrue(second.findViewById(R.id.button_equal).isShown());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void homeOpensTheMenuAndBackLeavesTheApp() {
		DashBoardActivity activity = launch();
		// Drains the welcome intent, so the next call returns the intent started by the home key.
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(DashBoardMenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onBackPressed();
		// Back moves the task behind others instead of finishing the activity.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void firstTouchKeepsTheStoredRatesAndDeleteAllClearsThem() {
		DashBoardActivity activity = launch();
		ExchangeRateTable table = ExchangeRateTable.getInstance();
		int rates = table.getCurrencyList().size();
		assertTrue(rates > 0);
		// A single down event at (10, 10) must leave the stored rate count unchanged.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(rates, table.getCurrencyList().size());

		assertTrue(table.deleteAll());
		assertTrue(table.getCurrencyList().isEmpty());
	}
}
