/*
 * Posts text and images to Sina Weibo, Weixin chats and Weixin moments through one Umeng
 * UMSocialService held by a lazily created singleton. Each share method first registers or
 * configures the platform handler, then builds the media. It stores that media on the shared
 * service with setShareMedia and calls postShare with a listener. Because the media lives on that
 * one service, each call replaces what the previous call set. The short methods only choose a
 * default listener: silent for Weibo, logging for Weixin chats and moments.
 */
package com.galvitor.talent.common.app;

import android.content.Context;

import com.galvitor.talent.util.StringUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareManager {
	
	private static final String SHARE_MODULE_KEY = "com.umeng.share";
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	
	private static ShareManager instance = null;
	
	/**
	 * Created once in the constructor with a fixed key and RequestType.SOCIAL, then reused by
	 * every share call. Content set by one call stays on it until the next call replaces it.
	 */
	private UMSocialService socialService = null;

	private ShareManager() {
		initSocialService();
	}
	
	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}
	
	private void initSocialService() {
		socialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService(SHARE_MODULE_KEY, RequestType.SOCIAL);
	}
	
	public void shareToWeibo(final Context context, String title, String content, String imagePath) {
		shareToWeiboWithListener(context, title, content, imagePath, new ShareSilentListener(this));
	}
	
	/**
	 * The Sina SSO handler is set on the service config before posting. The text goes in through
	 * setShareContent, and the title is attached to the image, which is built from imagePath
	 * without an empty check.
	 */
	public void shareToWeiboWithListener(final Context context, String title, String content, String imagePath, SnsPostListener listener) {
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		socialService.setShareContent(content);
		
		UMImage fileImage = new UMImage(context, imagePath);
		fileImage.setTitle(title);
		socialService.setShareMedia(fileImage);
		socialService.postShare(context, SHARE_MEDIA.SINA, listener);
	}
	
	public void shareToWeixin(final Context context, String title, String content, String imagePath, String targetUrl) {
		shareToWeixinWithListener(context, title, content, imagePath, targetUrl, new ShareLogListener(this));
	}
	
	/**
	 * A new Weixin handler is added to the SDK on every call, before posting. An empty imagePath
	 * gives content with only text, title and link; otherwise the file image is attached as well.
	 */
	public void shareToWeixinWithListener(final Context context, String title, String content, String imagePath, String targetUrl, SnsPostListener listener) {
		new UMWXHandler(context, WECHAT_APP_ID).addToSocialSDK();
		
		WeiXinShareContent weixinContet = null;
		if (!StringUtils.isEmpty(imagePath)) {
			UMImage fileImage = new UMImage(context, imagePath);
			weixinContet = new WeiXinShareContent(fileImage);
		} else {
			weixinContet = new WeiXinShareContent();
		}
		weixinContet.setTargetUrl(targetUrl);
		weixinContet.setShareContent(content);
		weixinContet.setTitle(title);
		socialService.setShareMedia(weixinContet);
		socialService.postShare(context, SHARE_MEDIA.WEIXIN, listener);
	}
	
	/**
	 * Follows the same flow as shareToWeixinWithListener, except that the image always comes from
	 * a drawable resource id rather than a file path.
	 */
	public void shareToWeixinWithImageRes(final Context context, String title, String content, int iconResId, String targetUrl, SnsPostListener listener) {
		new UMWXHandler(context, WECHAT_APP_ID).addToSocialSDK();
		UMImage icon = new UMImage(context, iconResId);
		WeiXinShareContent weixinContet = new WeiXinShareContent(icon);
		weixinContet.setTargetUrl(targetUrl);
		weixinContet.setShareContent(content);
		weixinContet.setTitle(title);
		socialService.setShareMedia(weixinContet);
		socialService.postShare(context, SHARE_MEDIA.WEIXIN, listener);
	}
	
	public void shareToWeixinCircle(final Context context, String title, String content, String imagePath, String targetUrl) {
		shareToWeixinCircleWithListener(context, title, content, imagePath, targetUrl, new CircleShareLogListener(this));
	}
	
	public void shareToWeixinCircleWithListener(final Context context, String title, String content, String imagePath, String targetUrl, SnsPostListener listener) {
		UMWXHandler wxApi = new UMWXHandler(context, WECHAT_APP_ID);
		// setToCircle(true) is what points this handler at moments rather than a chat. It is set
		// before addToSocialSDK registers the handler.
		wxApi.setToCircle(true);
		wxApi.addToSocialSDK();
		
		CircleShareContent circleMedia = null;
		if (!StringUtils.isEmpty(imagePath)) {
			UMImage fileImage = new UMImage(context, imagePath);
			circleMedia = new CircleShareContent(fileImage);
		} else {
			circleMedia = new CircleShareContent();
		}
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(targetUrl);
		socialService.setShareMedia(circleMedia);
		socialService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
	}
	
	public void shareToWeixinCircleWithImageRes(final Context context, String title, String content, int iconResId, String targetUrl, SnsPostListener listener) {
		UMWXHandler wxApi = new UMWXHandler(context, WECHAT_APP_ID);
		wxApi.setToCircle(true);
		wxApi.addToSocialSDK();
		
		UMImage icon = new UMImage(context, iconResId);
		CircleShareContent circleMedia = new CircleShareContent(icon);
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(targetUrl);
		socialService.setShareMedia(circleMedia);
		socialService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
	}
	
}
