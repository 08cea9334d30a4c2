/*
 * Plugin with no actions or argument type of its own; only the base class's built-in actions have
 * any effect.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.cordava.PluginReceiver;

public class EchoPlugin extends BaseCordovaPlugin {

	@Override
	public boolean handleCall(PluginReceiver call) {
		return true;
	}

	@Override
	protected Class<?> getArgsClass(String action) {
		return null;
	}

}
