/*
 * Holds the fields of one update-server reply, read once in the constructor. Formats them into the
 * text of the update prompt.
 */
package com.umeng.update;

import android.content.Context;

import org.json.JSONObject;

/**
 * 更新服务器的应答；version 同时是安装包的 MD5
 */
public class UpdateResponse {
    public final boolean hasUpdate;
    public final String version;
    public final String versionName;
    public final String updateLog;
    public final String fullUrl;
    public final boolean deltaAvailable;
    public final String deltaUrl;
    public final String deltaFingerprint;

    UpdateResponse(JSONObject json) {
        hasUpdate = json.optBoolean("hasUpdate");
        // optString with a null default leaves missing keys null. versionName and updateLog fall
        // back to an empty string instead, and the booleans fall back to false.
        version = json.optString("version", null);
        versionName = json.optString("versionName");
        updateLog = json.optString("updateLog");
        fullUrl = json.optString("fullUrl", null);
        deltaAvailable = json.optBoolean("deltaAvailable");
        deltaUrl = json.optString("deltaUrl", null);
        deltaFingerprint = json.optString("deltaFingerprint", null);
    }

    public String getUpdateMessage(Context context, boolean apkReady) {
        // With apkReady true, an install prompt comes first. The version name and the update log
        // follow, separated by blank lines.
        return (apkReady ? "最新版本已下载，是否安装？\n\n" : "") + "最新版本：" + versionName + "\n\n更新内容\n" + updateLog;
    }
}
