/*
 * Argument object with one String field, content, marked with JsonField and read through
 * getContent.
 */
package com.galvitor.talent.common.cordava.arg;

import com.galvitor.talent.util.JsonField;

/**
 * showProgress的参数
 */
public class ProgressBarArgs extends BasePluginArgs {

	@JsonField(type = String.class)
	private String content;

	public String getContent() {
		return content;
	}
}
