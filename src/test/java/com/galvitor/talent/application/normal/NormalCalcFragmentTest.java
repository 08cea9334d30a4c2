package com.galvitor.talent.application.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.dashboard.view.DashBoardMenuActivity;
import com.puntek.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalCalcFragmentTest {

	/**
	 * Runs the queued main-looper work, so clicks, fragment changes and started activities have
	 * settled before the next step looks at the views.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last match in the tree: keys come after the display. */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup) {
			// Children are walked from last to first, so of two views with the same text the one
			// later in the tree is returned.
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Starts the app and taps the calculator's item in the menu screen of the first start. */
	public static DashBoardActivity open(int titleRes) {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent is used so the dashboard starts the way it would from the home
		// screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class, launcher).setup().get();
		idle();
		// Robolectric records the start of the menu screen but does not run it, so it is built
		// here from the recorded intent.
		DashBoardMenuActivity menu = Robolectric.buildActivity(DashBoardMenuActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The menu list must have laid out its rows before the lookup. The tap goes to the parent
		// of the matching title, which is the list row.
		idle();
		((View) findText(menu.findViewById(R.id.dashboard_menu_fragment_list), app.getString(titleRes)).getParent())
				.performClick();
		idle();
		return home;
	}

	/** Taps the keys by their labels; C is the cancel key, whatever it reads. */
	public static String press(DashBoardActivity home, String... keys) {
		// Looked up on every call, because the content frame holds whichever calculator open()
		// chose.
		View screen = home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		for (String key : keys) {
			("C".equals(key) ? screen.findViewById(R.id.button_cancel) : findText(screen, key)).performClick();
			idle();
		}
		return ((TextView) screen.findViewById(R.id.calc_result_view)).getText().toString();
	}

	@Test
	public void addsAndRecallsMemoryAndClears() {
		DashBoardActivity home = open(R.string.dashboard_back_item_normal_calc);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NormalCalcFragment);
		assertEquals(home.getString(R.string.dashboard_back_item_normal_calc), home.getActionBar().getTitle().toString());
		assertEquals("42", press(home, "1", "2", "+", "3", "0", "="));
		// M+ stores the shown 42, and C then clears the display to 0 while memory keeps the value.
		assertEquals("0", press(home, "M+", "C"));
		assertEquals("42", press(home, "MR"));
		// The memory marker is shown once memory holds a value.
		assertEquals(View.VISIBLE, home.findViewById(R.id.calc_memory).getVisibility());
		// after = the key reads CE; the C after it forgets the last operator, so = does not repeat it
		assertEquals("5", press(home, "C", "2", "×", "3", "=", "C", "C", "5", "="));
	}

	@Test
	public void showsANineDigitRecallAndNegatesAResult() {
		DashBoardActivity home = open(R.string.dashboard_back_item_normal_calc);
		// 123456789.25: the grouped integer fills the display, so the fraction is left out
		assertEquals("123,456,789", press(home, "0", ".", "2", "5", "M+", "C",
				"1", "2", "3", "4", "5", "6", "7", "8", "9", "M+", "C", "MR"));
		// ± after = negates the result, and the next digit still starts a new number
		assertEquals("-8", press(home, "C", "C", "5", "+", "3", "=", "±"));
		assertEquals("2", press(home, "2"));
	}
}
