/*
 * Runs the update flow against a local UpdateServer whose URL goes into calc.update.url before
 * each case. It covers checking for a newer version, showing its dialog, downloading the package,
 * offering the downloaded file for install, and a delta download checked against a fingerprint.
 * Codes from the status callback and from the download listener's onError are collected into
 * lists, and each case waits for them with await while idling the main looper. Dialog views are
 * found by name through ResourceFinder.
 */
package com.umeng.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.common.ResourceFinder;
import com.umeng.common.net.DownloadStorage;
import com.umeng.common.util.FileHasher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UmengUpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Codes from onUpdateResult, in arrival order.
	 */
	private final List<Integer> results = new ArrayList<>();
	/**
	 * Codes passed to the download listener's onError; the cases below expect 1 after each
	 * download ends.
	 */
	private final List<Integer> downloads = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// The server is started on port 0, and the port it returns goes into the URL.
		System.setProperty("calc.update.url", "http://127.0.0.1:" + UpdateServer.start(0));
		UmengUpdate.setStatusCallback(new UpdateStatusCallback() {
			public void onUpdateResult(int code, UpdateResponse info) {
				results.add(code);
			}
		});
		UmengUpdate.setUpdateListener(new UpdateListener() {
			public void onStart() {
			}

			public void onStatus(int percentage) {
			}

			public void onError(int errorCode, String errorMessage) {
				downloads.add(errorCode);
			}
		});
	}

	@Test
	public void newerVersionIsShownDownloadedCheckedAndInstalled() throws Exception {
		UmengUpdate.forceUpdate(app);
		await(results, 1);
		// Code 0 comes with a dialog naming version 2.0.
		assertEquals(0, (int) results.get(0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog).contains("最新版本：2.0"));

		click(dialog, "umeng_update_id_ok");
		await(downloads, 1);
		assertEquals(1, (int) downloads.get(0));
		// Exactly one file must be in the apk directory, named after its own FileHasher hash.
		File[] apks = DownloadStorage.getDirectory("/apk", app, new boolean[1]).listFiles();
		assertEquals(1, apks.length);
		assertEquals(FileHasher.hash(apks[0]) + ".apk", apks[0].getName());

		// A second check finds the file already downloaded, and OK starts an ACTION_VIEW intent
		// with that file's URI.
		UmengUpdate.forceUpdate(app);
		await(results, 2);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog).startsWith("最新版本已下载"));
		click(dialog, "umeng_update_id_ok");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apks[0]), install.getData());
	}

	@Test
	public void sameVersionGivesNoUpdate() throws Exception {
		// The installed version code is raised to 2 through the package manager shadow, so the
		// check returns code 1 and shows no dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		UmengUpdate.forceUpdate(app);
		await(results, 1);
		assertEquals(1, (int) results.get(0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** The stand-in server serves one package; here the answer offers it as the delta, beside a full package. */
	@Test
	public void deltaPackageIsDownloadedAndCheckedAgainstItsFingerprint() throws Exception {
		String server = System.getProperty("calc.update.url");
		// The fingerprint is the FileHasher hash of the file the server sends for /update.apk,
		// read relative to the working directory.
		String fingerprint = FileHasher.hash(new File("stubs/server/update.apk"));
		// The response names both a full and a delta URL with deltaAvailable true, and the
		// download must end with code 1, as the full download does.
		UmengUpdate.startUpdateDownload(app, new UpdateResponse(new JSONObject().put("hasUpdate", true)
				.put("version", "0123456789abcdef0123456789abcdef").put("fullUrl", server + "/full.apk")
				.put("deltaAvailable", true).put("deltaUrl", server + "/update.apk").put("deltaFingerprint", fingerprint)));
		await(downloads, 1);
		assertEquals(1, (int) downloads.get(0));
	}

	private static void await(List<Integer> list, int size) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about 5 seconds, idling each pass, then asserts the
		// exact size so an extra callback also fails.
		for (int i = 0; i < 500 && list.size() < size; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(size, list.size());
	}

	private String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(ResourceFinder.get(app).id("umeng_update_content"))).getText().toString();
	}

	private void click(Dialog dialog, String id) {
		dialog.findViewById(ResourceFinder.get(app).id(id)).performClick();
		// Idles so work posted by the click runs before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
