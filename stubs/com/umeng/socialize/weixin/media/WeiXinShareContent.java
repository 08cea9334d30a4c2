// Stand-in for the Umeng share SDK's WeChat content.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public class WeiXinShareContent implements UMediaObject {

	private final UMImage image;
	private String title;
	private String targetUrl;
	private String text;

	public WeiXinShareContent() {
		this(null);
	}

	public WeiXinShareContent(UMImage image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareContent(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return title + " " + text + " " + targetUrl + " " + image;
	}
}
