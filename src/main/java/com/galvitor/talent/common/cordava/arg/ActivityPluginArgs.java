/*
 * Argument object with one String field, title, marked with JsonField and read through getTitle.
 */
package com.galvitor.talent.common.cordava.arg;

import com.galvitor.talent.util.JsonField;

/**
 * setTitle的参数
 */
public class ActivityPluginArgs extends BasePluginArgs {

	@JsonField(type = String.class)
	private String title;

	public String getTitle() {
		return title;
	}
}
