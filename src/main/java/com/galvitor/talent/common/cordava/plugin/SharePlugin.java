/*
 * Handles sharePengYouQuan and shareWeiXinFriend. It resolves a drawable from args.getImageRid()
 * through ResourceLookup, then passes the title, content, image and URL to ShareManager together
 * with a listener bound to this plugin. Analytics bracket each share: onShareStart logs before
 * dispatch, and the listener calls onShareSuccess after a 200 status. Both log only for the bmi
 * source.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.app.ShareManager;
import com.galvitor.talent.common.cordava.PluginReceiver;
import com.galvitor.talent.common.cordava.arg.SharePluginArgs;
import com.galvitor.talent.util.ResourceLookup;

public class SharePlugin extends BaseCordovaPlugin {

	@Override
	public boolean handleCall(PluginReceiver call) {
		SharePluginArgs args = (SharePluginArgs) call.getPluginArgs();
		// Stays 0 unless a bmi share resolves a drawable.
		int imgRid=0;
		
		// Called for every action before the action name is checked, so any call whose from is bmi
		// is logged as a share start.
		onShareStart(args.getFrom());
		
		if ("sharePengYouQuan".equals(call.getAction())) {
			// Only the bmi source is shared; any other from value does nothing, and this method
			// never sends a callback result.
			if ("bmi".equals(args.getFrom())) {
				imgRid = ResourceLookup.findDrawable(getActivity(),
						args.getImageRid());
				ShareManager.getInstance().shareToWeixinCircleWithImageRes(
						getActivity(), args.getTitle(), args.getContent(),
						imgRid, args.getUrl(),
						new PengYouQuanShareListener(this, args));
			}
		} else if ("shareWeiXinFriend".equals(call.getAction())) {
			if ("bmi".equals(args.getFrom())) {
				imgRid = ResourceLookup.findDrawable(getActivity(),
						args.getImageRid());
				ShareManager.getInstance().shareToWeixinWithImageRes(
						getActivity(), args.getTitle(), args.getContent(),
						imgRid, args.getUrl(),
						new WeiXinShareListener(this, args));
			}
		}
		return true;
	}

	private void onShareStart(String from) {
		if("bmi".equals(from)){
			AnalyticsManager.getInstance().logBmiShare();
		}
		
	}

	@Override
	protected Class<?> getArgsClass(String action) {
		return SharePluginArgs.class;
	}

	/**
	 * Package-private so the share listeners can report completion back to the plugin that started
	 * the share.
	 */
	final void onShareSuccess(String from) {
		if ("bmi".equals(from)) {
			AnalyticsManager.getInstance().logBmiShareDone();
		}

	}

}
