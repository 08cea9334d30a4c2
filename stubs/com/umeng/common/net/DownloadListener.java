// Stand-in for the Umeng SDK's download listener.
package com.umeng.common.net;

public interface DownloadListener {
	void onStart();

	void onProgressUpdate(int percentage);

	void onEnd(int errorCode, int reason, String errorMessage);

	void onStatus(int status);
}
