/*
 * Applies the unit wheel's conversion to the current input, then returns the pager to the normal
 * page. The evaluator applies the wheel's sign and rate to inputEdit. The result is shown only
 * when its text is non-empty and the focused input is the result field itself.
 */
package com.galvitor.talent.application.touch.view;

import android.view.View;

import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.puntek.calculator.R;

class UnitConvertClickListener implements android.view.View.OnClickListener {

  UnitConvertClickListener(TouchCalcFragment touchCalcFragment) {

    this.fragment = touchCalcFragment;

  }

  @Override
  public void onClick(View v) {
    // The flag is read and then cleared straight away, so only the first conversion after an
    // evaluation empties the result field.
    if (fragment.justEvaluated) {
      fragment.resultEdit.setText("");
    }

    fragment.justEvaluated = false;
    if (v.getId() != R.id.button_revert) {
      // 换向时不应该压入历史记录
      TouchCalcHistoryManager.getInstance().recordCalculation(
          fragment.resultEdit.getText().toString(),
          fragment.resultText.getText().toString(),
          fragment.resultEdit.getSelectionStart(),
          fragment.resultEdit.getSelectionEnd());
    }

    fragment.evalResult = ExpressionEvaluator.getInstance().applyCurrency(
        fragment.unitWheel.getConvertSign(),
        fragment.unitWheel.getConvertRate(), fragment.inputEdit);

    if (!StringUtils.isEmpty(fragment.evalResult.getText())
        && fragment.inputEdit.getId() == fragment.resultEdit.getId()) {
      fragment.showEvalResult(fragment.evalResult);
    }
    fragment.pager.setCurrentItem(TouchCalcFragment.PAGE_NORMAL);
  }

  private final TouchCalcFragment fragment;
}
