/*
 * Checks the shared ExpressionEvaluator by feeding it key ids against an EditText and reading the
 * returned display text: precedence, square root, the pi constant, a physics formula and rejected
 * unit conversions.
 */
package com.galvitor.talent.calc.touch;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galvitor.talent.calc.touch.model.DisplayModel;
import com.puntek.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Keys go in by view id, as the touch calculator dispatches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

	private EditText edit;

	@Before
	public void setUp() {
		// Currency data is synced before each case, and each case gets a new EditText.
		EvalXmlParser.syncCurrencyJson();
		edit = new EditText(RuntimeEnvironment.getApplication());
	}

	/**
	 * Clears the field, applies each id in order and returns the last result's text; with no ids
	 * it would read from null.
	 */
	private String type(int... ids) {
		edit.setText("");
		DisplayModel dm = null;
		for (int id : ids) {
			dm = ExpressionEvaluator.getInstance().applyOperator(id, edit);
		}
		return dm.getText();
	}

	/** Text put in as a paste is, then formatted as the paste key does. */
	private String paste(String text) {
		edit.setText(text);
		edit.setSelection(text.length());
		return ExpressionEvaluator.getInstance().applyOperator(R.id.button_paste, edit).getText();
	}

	@Test
	public void evaluatesPrecedenceRootAndConstant() {
		// Product binds before plus, so 1+2×3 = 7; √16 = 4, and 2π shows as 6.28318531.
		assertEquals("7", type(R.id.button_1, R.id.button_plus, R.id.button_2, R.id.button_product, R.id.button_3));
		assertEquals("4", type(R.id.button_sqrt, R.id.button_1, R.id.button_6));
		assertEquals("6.28318531", type(R.id.button_2, R.id.button_pi));
	}

	@Test
	public void lorentzForceTakesTheSineOfTheAngle() {
		// With arguments 2, 3, 4 and 90 the force is 2 × 3 × 4 × sin 90° = 24.
		assertEquals("24", type(R.id.fn_lorentz_force, R.id.button_2, R.id.button_comma, R.id.button_3,
				R.id.button_comma, R.id.button_4, R.id.button_comma, R.id.button_9, R.id.button_0));
	}

	@Test
	public void conversionToAKeyThatIsNotAChildOfTheSourceIsAnError() {
		String error = RuntimeEnvironment.getApplication().getString(R.string.touch_calc_result_error);
		assertEquals(error, paste("摄氏度>米(5)"));
		assertEquals(error, paste("摄氏度>米"));
	}
}
