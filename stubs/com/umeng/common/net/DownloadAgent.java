// Stand-in for the Umeng SDK's download agent: downloads over HTTP to <result checksum>.apk and checks its MD5.
package com.umeng.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.common.util.FileHasher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Reports to the listener on the UI thread; onEnd code 1 = done, 0 = failed. */
public class DownloadAgent {

	private final Context context;
	private final String tag;
	private final String deviceInfo;
	private final String url;
	private final DownloadListener listener;
	private final Handler ui = new Handler(Looper.getMainLooper());
	private String downloadChecksum;
	private String resultChecksum;

	public DownloadAgent(Context context, String tag, String deviceInfo, String url, DownloadListener listener) {
		this.context = context;
		this.tag = tag;
		this.deviceInfo = deviceInfo;
		this.url = url;
		this.listener = listener;
	}

	public void setDownloadChecksum(String checksum) {
		downloadChecksum = checksum;
	}

	public void setResultChecksum(String checksum) {
		resultChecksum = checksum;
	}

	public void start() {
		ui.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, tag).start();
	}

	private void download() {
		File part = null;
		try {
			File dir = DownloadStorage.getDirectory("/apk", context, new boolean[1]);
			part = new File(dir, resultChecksum + ".part");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", deviceInfo);
			int length = conn.getContentLength();
			long done = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; done += n) {
					out.write(buffer, 0, n);
					final int percent = length > 0 ? (int) ((done + n) * 100 / length) : 0;
					ui.post(new Runnable() {
						@Override
						public void run() {
							listener.onProgressUpdate(percent);
						}
					});
				}
			}
			if (downloadChecksum != null && !downloadChecksum.equalsIgnoreCase(FileHasher.hash(part))) {
				throw new IOException("checksum mismatch for " + url);
			}
			final File apk = new File(dir, resultChecksum + ".apk");
			if (!part.renameTo(apk)) {
				throw new IOException("cannot write " + apk);
			}
			ui.post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(1, 0, apk.getPath());
				}
			});
		} catch (final Exception e) {
			if (part != null) {
				part.delete();
			}
			ui.post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(0, 0, e.toString());
				}
			});
		}
	}
}
