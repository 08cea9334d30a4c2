/*
 * Share callback for the shareWeiXinFriend action. It keeps the plugin and the arguments of the
 * call that started the share. On completion it tells the plugin about a success, so the share can
 * be logged, and shows a toast for success or for failure.
 */
package com.galvitor.talent.common.cordava.plugin;

import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.cordava.arg.SharePluginArgs;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeiXinShareListener implements SocializeListeners.SnsPostListener {

	final SharePlugin plugin;
	final SharePluginArgs args;

	WeiXinShareListener(SharePlugin plugin, SharePluginArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
		// Only status 200 counts as success; onShareSuccess logs only when from is bmi.
		if (200 == statusCode) {
			plugin.onShareSuccess(args.getFrom());
			ToastUtil.show(plugin.getActivity(), "分享成功");
		} else {
			ToastUtil.show(plugin.getActivity(), "分享失败");
		}

	}
}
