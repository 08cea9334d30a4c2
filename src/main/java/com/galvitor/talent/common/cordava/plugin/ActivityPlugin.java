/*
 * Plugin that handles one action, setTitle, by setting the hosting activity's title from the bound
 * arguments; the base class runs handleCall on the UI thread.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.cordava.PluginReceiver;
import com.galvitor.talent.common.cordava.arg.ActivityPluginArgs;

public class ActivityPlugin extends BaseCordovaPlugin {

	@Override
	public boolean handleCall(PluginReceiver call) {
		if ("setTitle".equals(call.getAction())) {
			ActivityPluginArgs args = (ActivityPluginArgs) call.getPluginArgs();
			getActivity().setTitle(args.getTitle());
		}
		return true;
	}

	@Override
	protected Class<?> getArgsClass(String action) {
		// Every action binds to ActivityPluginArgs, so other actions still parse their JSON but
		// are then ignored.
		return ActivityPluginArgs.class;
	}

}
