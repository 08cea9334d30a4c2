// Stand-in for the Umeng SDK's update texts.
package com.umeng.common.res;

import android.content.Context;

public class UpdateMessages {

	public static CharSequence updatingNow(Context context) {
		return "正在更新中…";
	}
}
