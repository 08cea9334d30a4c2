/*
 * Lets callers run a named page function with a text or JSON argument.
 */
package com.galvitor.talent.common.cordava;

import org.json.JSONObject;

/**
 * 调用页面中的JavaScript函数
 */
public interface JsInvoker {

	void invoke(String function, String argument);
	
	void invoke(String function, JSONObject argument);
}
