/*
 * Public entry point for checking for, offering and downloading an app update. A check stores
 * settings in UpdateConfig and rules out cases that need no request. Otherwise it runs
 * UpdateCheckTask on a new thread, and the task posts a status code through the static handler.
 * UpdateHandler then shows the dialog and calls the status callback on the handler's thread. The
 * dialog's listeners either install an already downloaded file or start a download through the one
 * static UpdateController. All state is static, so every caller shares the callbacks and the saved
 * context.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.common.DeviceConfig;
import com.umeng.common.Log;
import com.umeng.common.net.DownloadStorage;
import com.umeng.common.util.FileHasher;

import java.io.File;
import java.io.IOException;

/**
 * 在线更新的入口
 */
public class UmengUpdate {

    /**
     * Read by UpdateHandler and the dialog listeners; null means the result is not passed on.
     */
    static UpdateStatusCallback statusCallback = null;
    static DialogCallback dialogCallback = null;
    /**
     * Handed to the controller each time a download starts, so a change applies from the next
     * download.
     */
    private static UpdateListener updateListener = null;

    private static UpdateController controller = new UpdateController();

    /**
     * The default Handler constructor binds to the Looper of the thread that first loads this
     * class, so results are delivered on that thread.
     */
    private static Handler handler = new UpdateHandler();
    /**
     * Set by checkUpdate for building the dialog and cleared by UpdateHandler after each message.
     */
    static Context appContext;

    /**
     * 设置渠道并调用自动更新
     *
     * @param channel 发布渠道
     */
    public static void updateWithChannel(Context context, String channel) {
        UpdateConfig.setChannel(channel);
        autoUpdate(context);
    }

    /**
     * 设置AppKey,渠道并调用自动更新
     *
     * @param appkey AppKey
     * @param channel 发布渠道
     */

    public static void updateWithAppKey(Context context, String appkey, String channel) {
        UpdateConfig.setAppKey(appkey);
        UpdateConfig.setChannel(channel);
        autoUpdate(context);
    }

    /**
     * 仅允许在Wi-Fi状态下更新
     *
     * @param value 如果为 true，表示仅允许在 Wi-Fi 状态下才自动启动更新，否则允许2G/3G下启动。默认策略是:
     *            true。
     */
    public static void setWifiOnly(boolean value) {
        UpdateConfig.setWifiOnly(value);
    }

    /**
     * 设置是否在检测到更新时弹出提示框
     *
     * @param value 如果为 true，会在检测更新成功后弹出提示框提示用户，默认值:true
     */
    public static void setShowDialog(boolean value) {
        UpdateConfig.setShowDialog(value);
    }

    /**
     * 是否支持增量更新，默认为true
     */
    public static void setDeltaUpdate(boolean value) {
        UpdateConfig.setDeltaUpdate(value);
    }

    /**
     * 设置获取更新状态的回调
     */
    public static void setStatusCallback(UpdateStatusCallback cb) {
        statusCallback = cb;
    }

    /**
     * 设置对话框点击结果的回调
     *
     */
    public static void setDialogCallback(DialogCallback cb) {
        dialogCallback = cb;
    }

    /**
     * 设置下载更新状态监听
     *
     */
    public static void setUpdateListener(UpdateListener updateListener) {
        UmengUpdate.updateListener = updateListener;
    }

    /**
     * what carries the status code that reaches onUpdateResult as code; obj carries the response
     * or null.
     */
    private static void sendUpdateMessage(int dialogType, UpdateResponse response) {
        Message msg = new Message();
        msg.what = dialogType;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    /**
     * 设置AppKey,渠道和版本并调用强制更新
     *
     * @param context 上下文
     * @param appkey appkey
     * @param channel 渠道
     */
    public static void forceUpdateWithAppKey(Context context, String appkey, String channel) {
        UpdateConfig.setAppKey(appkey);
        UpdateConfig.setChannel(channel);
        forceUpdate(context);
    }

    /**
     * 强制更新：不论wifiOnly是否为true，都直接检测更新。
     *
     * @param context 上下文
     */
    public static void forceUpdate(Context context) {
        // The flag stays set until autoUpdate clears it, and it also lets showUpdateDialog show a
        // version the user ignored.
        UpdateConfig.setForceUpdate(true);
        checkUpdate(context);
    }

    /**
     * 开始自动更新。如果wifiOnly为true，只有在Wi-Fi下才会检测更新。
     */
    public static void autoUpdate(Context context) {
        UpdateConfig.setForceUpdate(false);
        checkUpdate(context);
    }

    private static void checkUpdate(Context context) {
        try {
            // Force update bypasses the Wi-Fi-only rule; the other early exits still report a code
            // without making any request.
            if (UpdateConfig.isWifiOnly() && !DeviceConfig.isWifiConnected(context)
                    && !UpdateConfig.isForceUpdate()) {
                // 2: not on Wi-Fi while Wi-Fi only is set
                sendUpdateMessage(2, null);
            } else if (context == null) {
                sendUpdateMessage(1, null);
                Log.error(UpdateConfig.TAG, "unexpected null context in update");
            } else if (controller.isUpdating()) {
                // 4: a download is already running
                sendUpdateMessage(4, null);
                Log.info(UpdateConfig.TAG, "Is updating now.");
                Toast.makeText(context, com.umeng.common.res.UpdateMessages.updatingNow(context), Toast.LENGTH_SHORT).show();
            } else {
                // The caller's context is kept for building the dialog, while the request thread
                // gets only the application context.
                appContext = context;
                new Thread(new UpdateCheckTask(context.getApplicationContext())).start();
            }
        } catch (final Exception e) {
            Log.error(UpdateConfig.TAG, "Exception occurred in Mobclick.update(). ", e);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        try {
            // A null version skips the ignored-version check, so the dialog is shown.
            if (updateInfo.version != null) {
                if (updateInfo.version.equalsIgnoreCase(UpdateConfig.getIgnoredVersion(context)) && !UpdateConfig.isForceUpdate()) {
                    return;
                }
            }
            // A non-null result means a matching package is already on disk, which switches both
            // the message and the listener to the install path.
            File downloadedFile = findDownloadedApk(context, updateInfo);
            boolean ready = (downloadedFile != null);
            final String message = updateInfo.getUpdateMessage(context, ready);
            if (ready) {
                ApkInstallListener listener = new ApkInstallListener(downloadedFile, context, updateInfo);
                controller.createUpdateDialog(context, message, ready, listener).show();
            } else {
                UpdateDialogListener listener = new UpdateDialogListener(context, updateInfo);
                controller.createUpdateDialog(context, message, ready, listener).show();
            }
        } catch (Exception e) {
            Log.error(UpdateConfig.TAG, "Fail to create update dialog box.", e);
        }
    }

    private static File findDownloadedApk(Context context, UpdateResponse updateInfo) {
        // For a version string such as v2, the file looked up is v2.apk in the apk download
        // directory.
        final String localFileName = updateInfo.version + ".apk";
        File apkFile = null;
        try {
            apkFile = new File(DownloadStorage.getDirectory("/apk", context, new boolean[1]), localFileName);
            // The file is kept only when it exists and its hash equals the version string,
            // ignoring case; any other outcome, an IOException included, returns null.
            if (apkFile.exists() && localFileName.equals(apkFile.getName())) {
                final String fingerprint = FileHasher.hash(apkFile);
                if (!updateInfo.version.equalsIgnoreCase(fingerprint)) {
                    apkFile = null;
                }
            } else {
                apkFile = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            apkFile = null;
        }
        return apkFile;
    }

    public static void startUpdateDownload(Context context, UpdateResponse info) {
        // A delta download needs both the server flag and the local setting; the full URL is
        // passed along so the controller can fall back to it.
        if (info.deltaAvailable && UpdateConfig.isDeltaUpdate()) {
            controller.configure(context, info.deltaUrl, info.version, info.fullUrl,
                    info.deltaFingerprint, updateListener);
            controller.startDeltaUpdate();
        } else {
            controller.configure(context, info.fullUrl, info.version, null, null, updateListener);
            controller.startNormalUpdate();
        }
    }

    /**
     * Runs the update request off the caller's thread and turns its outcome into a single status
     * code for the handler.
     */
    static class UpdateCheckTask implements Runnable {
        Context context;

        public UpdateCheckTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                UpdateRequest request = new UpdateRequest(context);
                UpdateResponse info = request.requestUpdate();
                if (info == null) {
                    // 3: the request returned no response
                    sendUpdateMessage(3, null);
                } else {
                    if (!info.hasUpdate) {
                        // 1: no update
                        sendUpdateMessage(1, info);
                    } else {
                        // 0: an update is available
                        sendUpdateMessage(0, info);
                    }
                }
            } catch (Exception e) {
                // A thrown exception gets the same code as no update, with no response attached.
                sendUpdateMessage(1, null);
                Log.info(UpdateConfig.TAG, "request update error", e);
            } catch (Error error) {
                Log.info(UpdateConfig.TAG, "request update error" + error.getMessage());
            }

        }
    }

}
