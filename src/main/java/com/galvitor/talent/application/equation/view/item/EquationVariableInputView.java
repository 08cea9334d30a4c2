/*
 * Shows one equation variable as a row, with the operand's code as a label and an editable field.
 * When not in use, the field shows the value with the unit symbol appended. The stored value
 * string, the field and the editing flag are package-visible so the focus listener and text
 * watcher can share them. The constructor only stores the operand, so initView must be called
 * before the row is shown or its value is read.
 */
package com.galvitor.talent.application.equation.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.calc.editor.Operand;
import com.galvitor.talent.calc.editor.ExpressionUtil;
import com.puntek.calculator.R;

public class EquationVariableInputView extends BaseItemView {
    /**
     * Value without any unit suffix. It is set from the operand in initView and later replaced by
     * typed text, but only while editing is true.
     */
    String value;
    EditText valueInput;
    private TextView nameView;
    /**
     * True only while the input field has focus; the text watcher checks it before copying text
     * into value.
     */
    boolean editing = false;

    public EquationVariableInputView(Context context, Operand equationElement) {
        super(context, equationElement);
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.equation_variable_input_layout, this);
        this.nameView = (TextView) view.findViewById(R.id.equation_variable_input_name);
        this.valueInput = (EditText) view.findViewById(R.id.equation_variable_input_value);
        Operand equationElement = getEquationElement();
        // strip the grouping separators from the formatted value
        value = StringUtils.replaceAll(equationElement.formatValue(), ",", "");
        StringBuilder sb = new StringBuilder(equationElement.getCode());
        this.nameView.setText(sb.toString());
        this.valueInput.setText(getUnitText());
        this.valueInput.addTextChangedListener(new VariableInputTextWatcher(this));
        this.valueInput.setOnFocusChangeListener(new VariableInputFocusListener(this));
        setBackground(view);
    }

    private void setBackground(View layout) {
        ExpressionUtil.setAltListItemBackground(layout, getEquationElement().getScale(), getEquationElement().getDigits());
    }

    @Override
    public String getValue() {
        return StringUtils.replaceAll(this.value, ",", "");
    }

    /**
     * Builds the text shown when not editing. For example, value "12.5" with unit symbol "m" gives
     * "12.5m". With no unit, or an empty symbol, the bare value is returned.
     */
    final String getUnitText() {
        String valueText = this.value;
        Operand operand = getEquationElement();
        if (operand.getUnit() == null || StringUtils.isEmpty(operand.getUnit().getSymbol())) {
            return valueText;
        }
        return valueText + operand.getUnit().getSymbol();
    }
}
