/*
 * Tests the scientific calculator reached from the first-start menu, using open and press from
 * NormalCalcFragmentTest. Those helpers tap keys by their labels and return the display after the
 * last key. Most sequences begin with C keys so that the state left by the previous assertion does
 * not carry into the next one.
 */
package com.galvitor.talent.application.scientific;

import static com.galvitor.talent.application.normal.NormalCalcFragmentTest.open;
import static com.galvitor.talent.application.normal.NormalCalcFragmentTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.puntek.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TecCalcFragmentTest {

	@Test
	public void factorialSineParenthesesAndPi() {
		DashBoardActivity home = open(R.string.dashboard_back_item_tec_calc);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TecCalcFragment);
		assertEquals("120", press(home, "5", "n!"));
		assertEquals("0.5", press(home, "C", "3", "0", "sin"));
		// π is displayed rounded to ten significant digits.
		assertEquals("3.141592654", press(home, "C", "π", "="));
		assertEquals("20", press(home, "C", "(", "2", "+", "3", ")", "×", "4", "="));
	}

	@Test
	public void leadingGroupOddRootOverflowAndSignOfAFunction() {
		DashBoardActivity home = open(R.string.dashboard_back_item_tec_calc);
		press(home, "(", "2", "+", "3", ")", "×");
		assertEquals("(2 + 3) ×", ((TextView) home.findViewById(R.id.calc_equation)).getText().toString());
		// 8 is negated to −8, and its cube root is −2, so an odd root keeps the sign.
		assertEquals("-2", press(home, "C", "C", "8", "±", "ʸ√", "3", "="));
		// sinh(1000) is beyond the double range and shows as +∞.
		assertEquals("+∞", press(home, "C", "C", "1", "0", "0", "0", "sinh"));
		// sin 30 = 0.5, which shows the angle is in degrees. ± applied to the function result
		// gives −0.5, and 5 + −0.5 = 4.5.
		assertEquals("4.5", press(home, "C", "C", "5", "+", "3", "0", "sin", "±", "="));
	}
}
