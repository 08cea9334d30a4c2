/*
 * Argument object with five String fields: from, imageRid, title, content and url. Each is marked
 * with JsonField and read through its own getter, and there are no setters.
 */
package com.galvitor.talent.common.cordava.arg;

import com.galvitor.talent.util.JsonField;

/**
 * 分享的参数；imageRid是图片资源的名称
 */
public class SharePluginArgs extends BasePluginArgs {

	@JsonField(type = String.class)
	private String from;

	@JsonField(type = String.class)
	private String imageRid;

	@JsonField(type = String.class)
	private String title;

	@JsonField(type = String.class)
	private String content;

	@JsonField(type = String.class)
	private String url;

	public String getFrom() {
		return from;
	}

	public String getImageRid() {
		return imageRid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
