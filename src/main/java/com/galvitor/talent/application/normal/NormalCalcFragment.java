/*
 * Basic calculator screen: each button click becomes a key string fed to one Calculator, and the
 * display is redrawn from that calculator's state after every key. A key that throws clears the
 * calculator and shows an error text until the next key.
 */
package com.galvitor.talent.application.normal;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitor.talent.calc.Calculator;
import com.galvitor.talent.common.activity.slide.SlideFragment;
import com.galvitor.talent.common.view.CommonCalcFontButton;
import com.puntek.calculator.R;

public class NormalCalcFragment extends SlideFragment {

	private EditText resultView;
	private TextView equationView;
	private TextView resultSignView;
	private TextView memoryView;
	private CommonCalcFontButton cancelButton;

	/**
	 * Starts from the string "0" and lives as long as the fragment, so a view recreated in
	 * onCreateView shows the same state.
	 */
	private Calculator calculator = new Calculator("0");

	private boolean hasError = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.normal_calc_fragment, null);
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
		super.onClick(v);
		String key = null;
		switch (v.getId()) {
		case R.id.button_delete:
			key = getString(R.string.delete);
			break;
		default:
			// Any other view routed here must be a Button, and its visible label becomes the key;
			// the delete button is mapped to a resource string instead.
			key = ((Button) v).getText().toString();
			break;
		}
		Log.v(NormalCalcFragment.class.getSimpleName(), key);
		try {
			// Reset before each key, so after an error the next key press shows the result again.
			hasError = false;
			this.calculator.pressKey(key);
		} catch (Exception e) {
			Log.e(NormalCalcFragment.class.getSimpleName(), "Error", e);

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

		// The cancel button reads CE while the calculator is replacing input, and shows the plain
		// cancel label otherwise.
		cancelButton
				.setText(this.calculator.isReplacingInput() ? R.string.ce
						: R.string.cancel);

		memoryView.setVisibility(calculator.hasMemoryValue() ? View.VISIBLE
				: View.GONE);
		equationView.setText(this.calculator.getFullExpression());
		resultSignView.setText(this.calculator.getOperator());
	}

}
