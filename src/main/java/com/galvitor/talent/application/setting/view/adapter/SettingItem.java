/*
 * Holds one settings row: a title, an optional hint, one of four type codes, and a value whose
 * type depends on the row type. SettingAdapter reads the value of checkbox rows as a Boolean.
 */
package com.galvitor.talent.application.setting.view.adapter;

public class SettingItem {

	/**
	 * 纯文本标识
	 */
	public static final int TYPE_PLAIN = 3;

	/**
	 * 勾选框标识
	 */
	public static final int TYPE_CHECKBOX = 0;

	/**
	 * 动作标识
	 */
	public static final int TYPE_ACTION = 1;

	/**
	 * 下载标识
	 */
	public static final int TYPE_DOWNLOAD = 2;

	private String title;

	private String hint;

	/**
	 * New items default to the checkbox type, so SettingAdapter expects a Boolean value unless
	 * setType changes it.
	 */
	private int type = TYPE_CHECKBOX;

	private Object value;

	private int flags = 0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
