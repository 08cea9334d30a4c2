package com.galvitor.talent.calc.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.calc.touch.model.DisplayModel;
import com.galvitor.talent.common.config.ExchangeRate;
import com.galvitor.talent.common.config.ExchangeRateSync;
import com.puntek.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Keys and dialog items go in by view id, as the touch calculator dispatches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

	private EditText edit;

	@Before
	public void setUp() {
		EvalXmlParser.syncCurrencyJson();
		edit = new EditText(RuntimeEnvironment.getApplication());
	}

	private DisplayModel press(int... ids) {
		DisplayModel dm = null;
		for (int id : ids) {
			dm = ExpressionEvaluator.getInstance().applyOperator(id, edit);
		}
		return dm;
	}

	private String type(int... ids) {
		edit.setText("");
		return press(ids).getText();
	}

	@Test
	public void evaluatesKeypadExpressions() {
		assertEquals("19", type(R.id.button_1, R.id.button_2, R.id.button_plus, R.id.button_7));
		assertEquals("7", type(R.id.button_1, R.id.button_plus, R.id.button_2, R.id.button_product, R.id.button_3));
		assertEquals("0.5", type(R.id.button_sin, R.id.button_3, R.id.button_0));
		assertEquals("4", type(R.id.button_sqrt, R.id.button_1, R.id.button_6));
		assertEquals("6.28318531", type(R.id.button_2, R.id.button_pi));
		assertEquals("9", type(R.id.fn_kinetic_energy, R.id.button_2, R.id.button_comma, R.id.button_3));
	}

	@Test
	public void malformedExpressionGivesErrorText() {
		DisplayModel dm = press(R.id.button_product, R.id.button_2);
		assertFalse(dm.isVisible());
		assertEquals(CalcTalentApp.getResString(R.string.touch_calc_result_error), dm.getText());
	}

	@Test
	public void convertsUnitsAndCurrencies() {
		assertEquals("1000", convert("千米>米", 1000, R.id.button_1));
		assertEquals("212", convert("摄氏度>华氏度", 1, R.id.button_1, R.id.button_0, R.id.button_0));
		assertEquals("71.5", convert("美元>人民币", 7.15, R.id.button_1, R.id.button_0));

		ExchangeRate usd = new ExchangeRate();
		usd.setKey("USD");
		usd.setZhname("美元(USD)");
		usd.setRate("7");
		ExchangeRateSync sync = new ExchangeRateSync();
		sync.setExrate(Collections.singletonList(usd));
		EvalXmlParser.applyCurrencyUpdate(sync);
		ExpressionEvaluator.getInstance().reloadCurrencies();
		assertEquals("70", convert("美元>人民币", 7, R.id.button_1, R.id.button_0));
	}

	private String convert(String sign, double rate, int... ids) {
		edit.setText("");
		ExpressionEvaluator.getInstance().applyCurrency(sign, rate, edit);
		return press(ids).getText();
	}
}
