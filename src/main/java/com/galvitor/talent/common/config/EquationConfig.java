/*
 * Describes one equation read from JSON, with its name, label, unit, tip, precision, ordering
 * fields and formula text, and copies it into an editor Formula through toCalcEquation.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.Formula;
import com.galvitor.talent.util.JsonField;

public class EquationConfig extends ConfigBase{
	
	@JsonField(type=String.class)
	private String ename;
	@JsonField(type=String.class)
	private String elabel;
	@JsonField(type=String.class)
	private String unit;
	@JsonField(type=String.class)
	private String tip;
	@JsonField(type=int.class)
	private int precision;
	@JsonField(type=int.class)
	private int sequence;
	@JsonField(type=int.class)
	private int source;
	/**
	 * Holds the expression text. Its name matches the toCalcEquation parameter, which hides this
	 * field inside that method.
	 */
	@JsonField(type=String.class)
	private String formula;
	
    public EquationConfig(){
		
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getElabel() {
		return elabel;
	}

	public void setElabel(String elabel) {
		this.elabel = elabel;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	/**
	 * Fills the given Formula, or a new one when null, field by field. The tip becomes the display
	 * text and the formula string becomes the expression.
	 */
	public Formula toCalcEquation(Formula formula){
		if( formula == null){
			formula = new Formula();
		}
		formula.setName(ename);
		formula.setLabel(elabel);
		formula.setUnit(unit);
		formula.setDisplay(tip);
		formula.setPrecision(precision);
		formula.setSequence(sequence);
		formula.setSource(source);
		// The "this." is needed here because the parameter named formula hides the String field of
		// the same name.
		formula.setExpression(this.formula);
		return formula;
	}
}
