/*
 * Runs a named JavaScript function in a Cordova web view by building a javascript: URL and loading
 * it. Both invoke overloads share buildScript, and a null or empty function name makes either one
 * do nothing.
 */
package com.galvitor.talent.common.cordava;

import com.galvitor.talent.util.StringUtils;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class CordovaJsInvoker implements JsInvoker {

	private CordovaWebView webView;
	
	public CordovaJsInvoker(CordovaWebView webView) {
		this.webView = webView;
	}

	@Override
	public void invoke(String function, String argument) {
		if(!StringUtils.isEmpty(function)) {
			webView.loadUrl(buildScript(function, argument));
		}
	}

	@Override
	public void invoke(String function, JSONObject argument) {
		if(!StringUtils.isEmpty(function)) {
			// A null JSONObject becomes an empty string, so the function is called with no
			// argument.
			webView.loadUrl(buildScript(function, argument == null ? "" : argument.toString()));
		}
	}

	private String buildScript(String function, String argument) {
		StringBuilder sb = new StringBuilder();
		sb.append(function).append("(");
		// An empty argument yields f(); otherwise the argument is quoted, so a'b yields f('a\'b').
		if(!StringUtils.isEmpty(argument)) {
			// 转义为JavaScript单引号字符串字面量
			String escaped = argument.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			sb.append("'").append(escaped).append("'");
		}
		sb.append(")");
		return "javascript:try{" + sb.toString() + ";}catch(e){console.log(e);};";
	}
}
