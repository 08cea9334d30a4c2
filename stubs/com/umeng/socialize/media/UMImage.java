// Stand-in for the Umeng share SDK's image: holds a path, URL or resource id (never fetched).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final Object source;
	private String title;

	public UMImage(Context context, String pathOrUrl) {
		source = pathOrUrl;
	}

	public UMImage(Context context, int resId) {
		source = resId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "image " + source + " " + title;
	}
}
