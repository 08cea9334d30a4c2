/*
 * Describes one calculation group read from JSON, with nested variable and equation configs, and
 * copies its own scalar fields into an editor Worksheet. The nested lists are only held here:
 * toCalcGroup does not convert or copy them, so they are reachable only through the getters.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.Worksheet;
import com.galvitor.talent.util.JsonField;
import java.util.List;

/**
 * 计算项配置
 * */
public class GroupConfig extends ConfigBase{
	
	@JsonField(type=String.class)
	private String gname;
	@JsonField(type=String.class)
	private String glabel;
	@JsonField(type=String.class)
	private String description;
	@JsonField(type=String.class)
	private String icon;
	@JsonField(type=int.class)
	private int addednum;
	@JsonField(type=boolean.class)
	private boolean needadded;
	@JsonField(type=int.class)
	private int sequence;
	@JsonField(type=int.class)
	private int source;

	/**
	 * Both list annotations give the element class, VariableConfig and EquationConfig, which List
	 * alone does not carry.
	 */
	@JsonField(type=VariableConfig.class)
	private List<VariableConfig> variables;
	@JsonField(type=EquationConfig.class)
	private List<EquationConfig> equations;
	
	public GroupConfig(){
		
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGlabel() {
		return glabel;
	}

	public void setGlabel(String glabel) {
		this.glabel = glabel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getAddednum() {
		return addednum;
	}

	public void setAddednum(int addednum) {
		this.addednum = addednum;
	}

	public boolean getNeedadded() {
		return needadded;
	}

	public void setNeedadded(boolean needadded) {
		this.needadded = needadded;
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

	public List<VariableConfig> getVariables() {
		return variables;
	}

	public void setVariables(List<VariableConfig> variables) {
		this.variables = variables;
	}

	public List<EquationConfig> getEquations() {
		return equations;
	}

	public void setEquations(List<EquationConfig> equations) {
		this.equations = equations;
	}
	
	/**
	 * Fills the given Worksheet, or a new one when null: gname goes to title, glabel to note,
	 * description to hint, icon to image, addednum to sort order, sequence to width and source to
	 * height. needadded is not copied.
	 */
	public Worksheet toCalcGroup(Worksheet group){
		if( group == null){
			group = new Worksheet();
		}
		group.setTitle(gname);
		group.setNote(glabel);
	    group.setHint(description);
		group.setImage(icon);
		group.setSortOrder(addednum);
		group.setWidth(sequence);
		group.setHeight(source);
		return group;
	}

}
