/*
 * Tests the settings screen and how its choices reach the rest of the app under Robolectric.
 * Helpers read the settings list and build single rows with getView, so rows that are not laid out
 * can still be inspected. One test goes from the dashboard through the first-start menu into
 * settings, picks a precision, and checks the rounding on the touch calculator and what a new
 * process restores. Others toggle a row and reopen the screen, and check which intent the
 * app-series row starts depending on whether the target app is installed.
 */
package com.galvitor.talent.application.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.dashboard.view.DashBoardMenuActivity;
import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.puntek.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	private static ListView list(SettingActivity settings) {
		return settings.findViewById(R.id.setting_list_view);
	}

	/**
	 * A null convertView builds a fresh row that reflects the current settings.
	 */
	private static View row(SettingActivity settings, int position) {
		ListView list = list(settings);
		return list.getAdapter().getView(position, null, list);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void precisionChosenInSettingsRoundsTheTouchResult() throws Exception {
		DashBoardActivity home = Robolectric.setupActivity(DashBoardActivity.class);
		idle();
		// the first start opens the menu screen, whose settings entry opens the settings screen
		DashBoardMenuActivity menu = Robolectric.buildActivity(DashBoardMenuActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.dashbard_menu_setting_view).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();

		// Row 6 opens the precision dialog, found by its fragment tag.
		list(settings).performItemClick(null, 6, 0);
		idle();
		DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
				.findFragmentByTag("setting_calc_precision");
		((ListView) dialog.getView().findViewById(R.id.common_list_dialog_list_view)).performItemClick(null, 2, 0);
		idle();
		assertEquals("2位", ((TextView) row(settings, 6).findViewById(R.id.setting_list_item_hint)).getText().toString());
		settings.onBackPressed();

		// These keys enter 10 ÷ 3 = 3.333…, which two-place precision shows as 3.33.
		for (int id : new int[] {R.id.button_1, R.id.button_0, R.id.button_divide, R.id.button_3}) {
			home.findViewById(id).performClick();
			idle();
		}
		assertEquals("3.33", ((TextView) home.findViewById(R.id.touch_calc_result_textview)).getText().toString());

		// back saves the pad; with the last result shown (on by default), a new process opens with it
		home.onBackPressed();
		// The history manager's private static instance is set to null so the next dashboard has
		// to read the saved pad, as a new process would.
		Field instance = TouchCalcHistoryManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		home = Robolectric.setupActivity(DashBoardActivity.class);
		idle();
		// The restored pad shows the expression 10÷3.
		assertEquals("10÷3", ((TextView) home.findViewById(R.id.touch_calc_result_edit_view)).getText().toString());
	}

	/**
	 * Returns the resource id that the row's check drawable was created from.
	 */
	private static int checkImage(SettingActivity settings, int position) {
		ImageView check = row(settings, position).findViewById(R.id.setting_list_item_check);
		return shadowOf(check.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void toggledRowIsKeptWhenSettingsOpenAgain() {
		// row 3 is the vibration on key press, on by default
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// The first click turns the option off. The new screen's unchecked image shows that the
		// change persists after finish().
		list(settings).performItemClick(null, 3, 0);
		settings.finish();
		assertFalse(SettingManager.getInstance().getClickFeedback());
		settings = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(R.drawable.img_setting_checkbox, checkImage(settings, 3));

		// A second click turns it back on, and the selected image is shown again.
		list(settings).performItemClick(null, 3, 0);
		settings.finish();
		assertTrue(SettingManager.getInstance().getClickFeedback());
		settings = Robolectric.setupActivity(SettingActivity.class);
		assertEquals(R.drawable.img_setting_checkbox_selected, checkImage(settings, 3));
	}

	@Test
	public void appSeriesRowOpensTheAppOrElseItsStorePage() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// The row holds a button for each app. With the first app not installed, its click starts
		// an ACTION_VIEW intent to the store page.
		row(settings, 7).findViewById(R.id.setting_list_item_download_clock).performClick();
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.clocktalent", store.getDataString());

		ComponentName jiji = new ComponentName("com.jiji", "com.jiji.MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launcher activity for the second package makes it look installed, so its
		// button starts that activity directly.
		shadowOf(settings.getPackageManager()).addActivityIfNotPresent(jiji);
		shadowOf(settings.getPackageManager()).addIntentFilterForActivity(jiji, launcher);
		row(settings, 7).findViewById(R.id.setting_list_item_download_jijiriji).performClick();
		assertEquals(jiji, shadowOf(settings).getNextStartedActivity().getComponent());
	}
}
