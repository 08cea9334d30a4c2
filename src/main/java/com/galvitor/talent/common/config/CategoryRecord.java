/*
 * Carries a stored category row, including its type, its two timestamps as text and its variable
 * configs, and copies it into a HistoryEntry for the editor. Unlike CategoryConfig, it keeps the
 * recorded times instead of taking the current time.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.HistoryEntry;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.util.JsonField;
import java.util.List;

public class CategoryRecord extends ConfigBase {
	@JsonField(type = String.class)
	private String catname;
	@JsonField(type = String.class)
	private String catlabel;
	@JsonField(type = boolean.class)
	private boolean canshow;
	@JsonField(type = int.class)
	private int source;
	@JsonField(type = int.class)
	private int sequence;
	@JsonField(type = int.class)
	private int type;
	/**
	 * Both timestamps are held as strings and are only parsed into CalendarDate inside
	 * toCalcCategory.
	 */
	@JsonField(type = String.class)
	private String create_time;
	@JsonField(type = String.class)
	private String update_time;
	/**
	 * The annotation gives the list's element class, which List alone does not carry.
	 */
	@JsonField(type = VariableConfig.class)
	private List<VariableConfig> variables;

	public CategoryRecord() {
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getCatlabel() {
		return catlabel;
	}

	public void setCatlabel(String catlabel) {
		this.catlabel = catlabel;
	}

	public boolean getCanshow() {
		return canshow;
	}

	public void setCanshow(boolean canshow) {
		this.canshow = canshow;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreateTime() {
		return create_time;
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdateTime() {
		return update_time;
	}

	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}

	public List<VariableConfig> getVariables() {
		return variables;
	}

	public void setVariables(List<VariableConfig> variables) {
		this.variables = variables;
	}
	
	/**
	 * Fills the given entry, or a new one when null: catname goes to input, catlabel to output,
	 * sequence to start, source to end and type to length. The timestamps are built with new
	 * CalendarDate(text, false) from the stored strings. canshow and variables are not copied.
	 */
	public HistoryEntry toCalcCategory(HistoryEntry category) {
		if (category == null) {
			category = new HistoryEntry();
		}
		category.setInput(catname);
		category.setOutput(catlabel);
		category.setStart(sequence);
		category.setEnd(source);
		category.setLength(type);
		category.setCreateTime(new CalendarDate(create_time, false));
		category.setUpdateTime(new CalendarDate(update_time, false));
		return category;
	}
}
