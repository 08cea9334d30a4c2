// Stand-in for the Umeng SDK's download folder: a sub-folder of the app's external (else internal) cache.
package com.umeng.common.net;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class DownloadStorage {

	/** out[0] tells whether the folder is on external storage. */
	public static File getDirectory(String sub, Context context, boolean[] out) throws IOException {
		File root = context.getExternalCacheDir();
		out[0] = root != null;
		File dir = new File(root != null ? root : context.getCacheDir(), sub);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}
}
