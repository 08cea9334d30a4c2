/*
 * Runnable that carries one call to the plugin's handleCall; the base class posts it to the UI
 * thread for actions that are not built in, and the boolean result is discarded.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.cordava.PluginReceiver;

class PluginTask implements Runnable{
	
	final BaseCordovaPlugin plugin;
	final PluginReceiver call;
	PluginTask(BaseCordovaPlugin plugin,PluginReceiver call){
		this.plugin=plugin;
		this.call=call;
	}

	@Override
	public void run() {
		plugin.handleCall(call);
	}
}
