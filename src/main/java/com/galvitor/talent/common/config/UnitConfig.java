/*
 * Holds one physical unit entry from JSON and copies it into an editor Unit.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.Unit;
import com.galvitor.talent.util.JsonField;

public class UnitConfig extends ConfigBase{
	
	@JsonField(type=String.class)
	private String uname;
	@JsonField(type=String.class)
	private String ulabel;
	@JsonField(type=String.class)
	private String formula;

	public UnitConfig(){
		
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUlabel() {
		return ulabel;
	}

	public void setUlabel(String ulabel) {
		this.ulabel = ulabel;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}
	
	/**
	 * Fills the given Unit, or a new one when null: uname becomes the symbol, ulabel the factor
	 * and formula the operator, all as raw strings.
	 */
	public Unit toCalcUnit(Unit unit){
		if(unit == null){
			unit = new Unit();
		}
		unit.setSymbol(uname);
		unit.setFactor(ulabel);
		unit.setOperator(formula);
		return unit;
	}

}
