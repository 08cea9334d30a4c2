/*
 * Holds one calculation category read from JSON, along with its nested group configs, and copies
 * its scalar fields into a HistoryEntry for the editor. toCalcCategory fills a HistoryEntry the
 * caller passes in, or creates one when given null.
 */
package com.galvitor.talent.common.config;

import com.galvitor.talent.calc.editor.HistoryEntry;
import com.galvitor.talent.datetime.CalendarDate;
import com.galvitor.talent.util.JsonField;
import java.util.List;

/**
 * 计算分类配置
 * */
public class CategoryConfig extends ConfigBase{

	@JsonField(type=String.class)
	private String catname;
	@JsonField(type=String.class)
	private String catlabel;
	@JsonField(type=boolean.class)
	private boolean canshow;
	@JsonField(type=int.class)
	private int source;
	@JsonField(type=int.class)
	private int sequence;
	/**
	 * The annotation names GroupConfig, the list's element class, because the field type itself
	 * only says List.
	 */
	@JsonField(type=GroupConfig.class)
	private List<GroupConfig> groups;

	public CategoryConfig() {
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

	public List<GroupConfig> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupConfig> groups) {
		this.groups = groups;
	}
	
	/**
	 * Copies catname, catlabel, sequence and source into the entry and sets both timestamps to the
	 * current time, so reusing an existing entry also replaces its creation time. canshow and
	 * groups are not copied.
	 */
	public HistoryEntry toCalcCategory(HistoryEntry category){
		if( category == null){
			category = new HistoryEntry();
		}
		category.setInput(catname);
		category.setOutput(catlabel);
		category.setStart(sequence);
		category.setEnd(source);
		category.setCreateTime(CalendarDate.now());
		category.setUpdateTime(CalendarDate.now());
		return category;
	}
}
