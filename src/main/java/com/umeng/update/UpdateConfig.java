/*
 * Holds process-wide update settings in static fields. It falls back to DeviceConfig for the app
 * key and channel, and keeps the one ignored version in private shared preferences.
 */
package com.umeng.update;

import android.content.Context;

import com.umeng.common.DeviceConfig;

public class UpdateConfig {
    public static final String TAG = "update";
    public static final String VERSION = "2.3.0.20130903";
    public static final String PROTOCOL_VERSION = "1.4";
    private static final String PREFS_NAME = "umeng_update";
    private static final String KEY_IGNORED_VERSION = "ignore";


    /**
     * Null until set or first read; a value passed to setAppKey or setChannel takes precedence
     * over the DeviceConfig fallback.
     */
    private static String appKey;
    private static String channel;

    /**
     * Defaults: checks wait for Wi-Fi, a dialog is shown, force update is off and delta downloads
     * are allowed.
     */
    private static boolean wifiOnly = true;
    private static boolean showDialog = true;
    private static boolean forceUpdate = false;
    private static boolean deltaUpdate = true;

    public static void setAppKey(String key) {
        UpdateConfig.appKey = key;
    }

    public static void setChannel(String ch) {
        UpdateConfig.channel = ch;
    }

    public static String getAppKey(Context context) {
        if (appKey == null) {
            // The fallback is cached, so DeviceConfig is queried only while the field is still
            // null.
            appKey = DeviceConfig.getAppkey(context);
        }
        return appKey;
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = DeviceConfig.getChannel(context);
        }
        return channel;
    }

    public static void saveIgnoredVersion(final Context context, final String newVersion) {
        // Only one version is stored; saving another overwrites it, and commit writes
        // synchronously.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_IGNORED_VERSION, newVersion).commit();
    }

    public static String getIgnoredVersion(final Context context) {
        final String ignoredVersion = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_IGNORED_VERSION, "");
        // An empty stored string means nothing is ignored, so null is returned instead.
        return "".equals(ignoredVersion) ? null : ignoredVersion;
    }

    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        UpdateConfig.wifiOnly = wifiOnly;
    }

    public static boolean isShowDialog() {
        return showDialog;
    }

    public static void setShowDialog(boolean showDialog) {
        UpdateConfig.showDialog = showDialog;
    }

    /**
     * Read by checkUpdate and showUpdateDialog; forceUpdate and autoUpdate set it on every check.
     */
    public static boolean isForceUpdate() {
        return forceUpdate;
    }

    public static void setForceUpdate(boolean forceUpdate) {
        UpdateConfig.forceUpdate = forceUpdate;
    }

    public static boolean isDeltaUpdate() {
        return deltaUpdate;
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
        UpdateConfig.deltaUpdate = deltaUpdate;
    }
}
