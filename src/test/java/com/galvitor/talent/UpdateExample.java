/*
 * Drives a forced update check from start to end, waiting on a shared event counter. The status
 * callback adds one to the counter, and the end of the download adds one more. Each wait idles the
 * main looper between short sleeps, so callbacks posted there get delivered. When a file arrives,
 * its MD5 is compared with the version string the server sent.
 */
package com.galvitor.talent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.puntek.calculator.R;
import com.umeng.common.util.FileHasher;
import com.umeng.update.UmengUpdate;
import com.umeng.update.UpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatusCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The update library's example (not part of the suite): an activity asks the update server named by
 * -Dcalc.update.url for a newer version with UmengUpdate.forceUpdate, as a caller does. It prints the
 * status, the dialog's texts, presses 立即更新 and prints how the download ends.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample {

	/**
	 * Indexed directly by the status code, so only codes 0 to 4 can be printed.
	 */
	private static final String[] STATUS = { "update found", "no update", "not on Wi-Fi", "no answer", "already updating" };

	private int events;
	private String version;
	private String downloaded;

	@Test
	public void update() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UmengUpdate.setStatusCallback(new UpdateStatusCallback() {
			public void onUpdateResult(int code, UpdateResponse info) {
				System.out.println("status " + code + ": " + STATUS[code]);
				version = info != null ? info.version : null;
				events++;
			}
		});
		UmengUpdate.setUpdateListener(new UpdateListener() {
			public void onStart() {
				System.out.println("download started");
			}

			public void onStatus(int percentage) {
			}

			public void onError(int errorCode, String errorMessage) {
				System.out.println("download ended: code " + errorCode + (errorCode == 1 ? " (done)" : " (failed: " + errorMessage + ")"));
				// The end of the download is reported through onError. Code 1 is taken as done,
				// and in that case the message is read as the downloaded file's path.
				downloaded = errorCode == 1 ? errorMessage : null;
				events++;
			}
		});
		UmengUpdate.forceUpdate(activity);
		await(1);
		// Without a dialog there is nothing to press, so the run ends here.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null) {
			System.out.println("no dialog");
			return;
		}
		System.out.println("== dialog");
		StartApp.print(dialog.findViewById(android.R.id.content), 0);
		System.out.println("press 立即更新");
		dialog.findViewById(R.id.umeng_update_id_ok).performClick();
		await(2);
		if (downloaded != null) {
			String md5 = FileHasher.hash(new File(downloaded));
			// The MD5 is compared without regard to case, so upper- and lower-case hex digits
			// count as equal.
			System.out.println("file " + downloaded + "\nMD5 " + md5 + (md5.equalsIgnoreCase(version) ? " = " : " != ") + "version sent " + version);
		}
	}

	private void await(int count) throws InterruptedException {
		// Gives up silently after 1000 rounds of 10 ms, about ten seconds, and the caller goes on
		// whatever the count is.
		for (int i = 0; i < 1000 && events < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
