package com.galvitor.talent.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Keys go in by their labels, as the normal and scientific calculator screens send them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	@Test
	public void normalCalculatorAddsAndKeepsMemory() {
		Calculator calc = new Calculator("0");
		for (String key : new String[] {"1", "2", CalcConstants.LABEL_PLUS, "3", "0", CalcConstants.LABEL_EQUAL}) {
			calc.pressKey(key);
		}
		assertEquals("42", calc.formatDisplay());
		for (String key : new String[] {CalcConstants.LABEL_MEMORY_PLUS, CalcConstants.LABEL_CANCEL, "8",
				CalcConstants.LABEL_MEMORY_PLUS, CalcConstants.LABEL_CANCEL, CalcConstants.LABEL_MEMORY_RESULT}) {
			calc.pressKey(key);
		}
		assertTrue(calc.hasMemoryValue());
		assertEquals("50", calc.formatDisplay());
	}

	@Test
	public void scientificCalculatorHandlesFunctionsAndParentheses() {
		assertEquals("120", run("5", CalcConstants.LABEL_FACTORIAL, CalcConstants.LABEL_EQUAL));
		assertEquals("0.5", run("3", "0", CalcConstants.LABEL_SIN, CalcConstants.LABEL_EQUAL));
		assertEquals("20", run(CalcConstants.LABEL_OPEN_PAREN, "2", CalcConstants.LABEL_PLUS, "3",
				CalcConstants.LABEL_CLOSE_PAREN, CalcConstants.LABEL_PRODUCT, "4", CalcConstants.LABEL_EQUAL));
		assertEquals("3.141592654", run(CalcConstants.LABEL_PI, CalcConstants.LABEL_EQUAL));
	}

	private static String run(String... keys) {
		CalcController controller = new CalcController();
		for (String key : keys) {
			controller.handleInput(key);
		}
		return controller.getCurrent().formatDisplay();
	}
}
