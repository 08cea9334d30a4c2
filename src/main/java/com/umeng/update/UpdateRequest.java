/*
 * Asks an update server whether a newer build exists. It builds a GET URL from the package's
 * version data and from values read from UpdateConfig, fetches it, and wraps the JSON reply in an
 * UpdateResponse. A reply other than HTTP 200 gives null, while network, I/O and JSON errors
 * propagate to the caller.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向更新服务器查询新版本；服务器地址由系统属性 calc.update.url 指定
 */
class UpdateRequest {
    static final String UPDATE_URL = "http://update.calculator.example";

    private final Context context;

    UpdateRequest(Context context) {
        this.context = context;
    }

    UpdateResponse requestUpdate() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // appendPath adds an "update" segment after any path the base already has, and each query
        // value is encoded. The result is base/update?appkey=…&channel=…&…&delta=1 when delta
        // updates are on, and delta=0 otherwise.
        String url = Uri.parse(System.getProperty("calc.update.url", UPDATE_URL)).buildUpon().appendPath("update")
                .appendQueryParameter("appkey", UpdateConfig.getAppKey(context))
                .appendQueryParameter("channel", UpdateConfig.getChannel(context))
                .appendQueryParameter("package", context.getPackageName())
                .appendQueryParameter("version_code", String.valueOf(info.versionCode))
                .appendQueryParameter("version_name", info.versionName)
                .appendQueryParameter("sdk_version", UpdateConfig.VERSION)
                .appendQueryParameter("proto_ver", UpdateConfig.PROTOCOL_VERSION)
                .appendQueryParameter("delta", UpdateConfig.isDeltaUpdate() ? "1" : "0").build().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The connect wait and the read wait are each capped at 10 seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            // The whole body is collected before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
        }
        return new UpdateResponse(new JSONObject(body.toString("UTF-8")));
    }
}
