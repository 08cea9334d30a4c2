/*
 * Argument object holding an event name and a map of string-to-string properties. Both are marked
 * with JsonField and read through getters.
 */
package com.galvitor.talent.common.cordava.arg;

import java.util.HashMap;

import com.galvitor.talent.util.JsonField;

/**
 * sendEvent的参数：事件名称和事件属性
 */
public class UmengArgs extends BasePluginArgs {

	@JsonField(type = String.class)
	private String eventName;

	@JsonField(type = String.class)
	private HashMap<String, String> params;

	public String getEventName() {
		return eventName;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
