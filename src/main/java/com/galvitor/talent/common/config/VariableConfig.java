/*
 * Describes one input variable read from JSON and copies it into an editor Variable through
 * toCalcVariable, either into an instance the caller supplies or into a fresh one.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.Variable;
import com.galvitor.talent.util.JsonField;

public class VariableConfig extends ConfigBase {

	@JsonField(type = String.class)
	private String vname;
	@JsonField(type = String.class)
	private String vlabel;
	/**
	 * An integer code that is copied as the variable's kind.
	 */
	@JsonField(type = int.class)
	private int type;
	@JsonField(type = String.class)
	private String unit;
	/**
	 * Kept as text; conversion sends it to the Variable's title rather than to a value setter.
	 */
	@JsonField(type = String.class)
	private String defaultvalue;
	@JsonField(type = int.class)
	private int precision;
	@JsonField(type = int.class)
	private int sequence;
	@JsonField(type = int.class)
	private int source;

	public VariableConfig() {

	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	public String getVlabel() {
		return vlabel;
	}

	public void setVlabel(String vlabel) {
		this.vlabel = vlabel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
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
	
	/**
	 * Copies all eight fields: vname goes to name, vlabel to label, type to kind, defaultvalue to
	 * title, and unit, precision, sequence and source go across unchanged. Fields of a passed-in
	 * Variable that have no counterpart here keep their earlier values.
	 */
	public Variable toCalcVariable(Variable variable){
		if( variable == null){
			variable = new Variable();
		}
		variable.setName(vname);
		variable.setLabel(vlabel);
		variable.setKind(type);
		variable.setUnit(unit);
		variable.setPrecision(precision);
		variable.setSequence(sequence);
		variable.setSource(source);
		variable.setTitle(defaultvalue);
		return variable;
	}
}
