/*
 * Result object with a numeric status and a message, both marked with JsonField. It has setters
 * only and no getters.
 */
package com.galvitor.talent.common.cordava.result;

import com.galvitor.talent.util.JsonField;

/**
 * 返回给页面的结果，如 {"status":0,"msg":"Success"}
 */
public class BasePluginResult {

	@JsonField(type = int.class)
	private int status;

	@JsonField(type = String.class)
	private String msg;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
