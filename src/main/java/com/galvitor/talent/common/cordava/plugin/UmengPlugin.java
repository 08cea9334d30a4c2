/*
 * Forwards sendEvent calls to AnalyticsManager with the event name and parameters bound from the
 * JSON arguments; other actions are accepted and ignored.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.cordava.PluginReceiver;
import com.galvitor.talent.common.cordava.arg.UmengArgs;

public class UmengPlugin extends BaseCordovaPlugin {

	@Override
	public boolean handleCall(PluginReceiver call) {
		if ("sendEvent".equals(call.getAction())) {
			UmengArgs args = (UmengArgs) call.getPluginArgs();
			AnalyticsManager.getInstance().logEvent(args.getEventName(), args.getParams());
		}
		return true;
	}

	@Override
	protected Class<?> getArgsClass(String action) {
		// All actions bind to UmengArgs, so the cast in handleCall matches the bound type.
		return UmengArgs.class;
	}

}
