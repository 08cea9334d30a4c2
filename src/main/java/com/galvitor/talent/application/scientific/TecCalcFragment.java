/*
 * Scientific calculator screen: button clicks become key strings handed to a CalcController, and
 * the display is drawn from whichever Calculator the controller returns as current. A failing key
 * clears that calculator and shows an error text until the next key.
 */
package com.galvitor.talent.application.scientific;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitor.talent.calc.CalcController;
import com.galvitor.talent.calc.Calculator;
import com.galvitor.talent.common.activity.slide.SlideFragment;
import com.galvitor.talent.common.view.CommonCalcFontButton;
import com.puntek.calculator.R;

public class TecCalcFragment extends SlideFragment {

	private EditText resultView;
	private TextView equationView;
	private TextView resultSignView;
	private TextView memoryView;
	private CommonCalcFontButton cancelButton;

	private CalcController controller = new CalcController();
	/**
	 * Must be declared after controller, whose initializer has to run first or this line would
	 * throw on null.
	 */
	private Calculator calculator = this.controller.getCurrent();

	private boolean hasError = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tec_calc_fragment, null);
		resultView = (EditText) view.findViewById(R.id.calc_result_view);
		memoryView = (TextView) view.findViewById(R.id.calc_memory);
		equationView = (TextView) view.findViewById(R.id.calc_equation);
		resultSignView = (TextView) view.findViewById(R.id.calc_result_sign);
		cancelButton = (CommonCalcFontButton) view
				.findViewById(R.id.button_cancel);
		updateDisplay();
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		String key = null;
		switch (v.getId()) {
		// Delete, square root and square send resource strings as keys; every other view must be a
		// Button and sends its label.
		case R.id.button_delete:
			key = getString(R.string.delete);
			break;
		case R.id.button_sqrt:
			key = getString(R.string.sqrt);
			break;
		case R.id.button_square:
			key = getString(R.string.square);
			break;
		default:
			key = ((Button) v).getText().toString();
			break;
		}
		Log.v("NormalCalcFragment", key);
		try {
			hasError = false;
			this.controller.handleInput(key);
			// Re-read after each input so later key handling and the display follow the
			// controller's current calculator.
			this.calculator = this.controller.getCurrent();
		} catch (Exception e) {
			Log.e("NormalCalcFragment", "Error", e);

			// Because the reassignment above is skipped on an exception, this clears the
			// calculator that was current before the failing key.
			this.calculator.clearAll();
			hasError = true;

		}
		updateDisplay();

	}

	private void updateDisplay() {
		if (hasError) {
			resultView.setText(getString(R.string.calc_error));
		} else {
			resultView.setText(this.calculator.formatDisplay());
		}

		// The label, the memory marker, the expression and the operator are all read from the
		// current calculator; CE shows while it is replacing input.
		cancelButton
				.setText(this.calculator.isReplacingInput() ? R.string.ce
						: R.string.cancel);

		memoryView.setVisibility(calculator.hasMemoryValue() ? View.VISIBLE
				: View.GONE);
		equationView.setText(this.calculator.getFullExpression());
		resultSignView.setText(this.calculator.getOperator());
	}

}
