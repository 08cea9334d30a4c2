/*
 * Runs APK downloads and builds the update dialog. configure stores the target and listener, then
 * a start method hands them to a new DownloadAgent with this object as its listener. Its callbacks
 * keep the updating flag, forward progress to the app's UpdateListener and restart as a full
 * download on code 3. createUpdateDialog wires the buttons so the chosen status reaches a
 * DialogCallback when the dialog closes.
 */
package com.umeng.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.common.DeviceConfig;
import com.umeng.common.net.DownloadAgent;
import com.umeng.common.net.DownloadListener;

public class UpdateController implements DownloadListener {
    private UpdateListener listener = null;

    /**
     * Set by configure; fullUrl and deltaFingerprint are null for a normal download and are used
     * only by the delta path.
     */
    private String updateUrl = null;
    private String version = null;
    private String fullUrl = null;
    private String deltaFingerprint = null;

    private Context context = null;
    private String deviceInfo = null;

    private DownloadAgent downloadAgent = null;

    /**
     * Set by onStart and by status 2, and cleared in onEnd except on the delta fallback;
     * checkUpdate refuses new checks while it is true.
     */
    private boolean updating = false;
    
	private final String deltaTag = "delta_update";
	private final String normalTag = "update_normal";

    public UpdateController() {
    }

    public void configure(Context context, String updateUrl, String version, String fullUrl, String deltaFingerprint,
            UpdateListener listener) {
        this.context = context;
        this.deviceInfo = DeviceConfig.getDeviceInfo(context);
        this.updateUrl = updateUrl;
        this.version = version;
        this.fullUrl = fullUrl;
        this.deltaFingerprint = deltaFingerprint;
        this.listener = listener;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void startDeltaUpdate() {
        downloadAgent = new DownloadAgent(context, deltaTag, deviceInfo, updateUrl, this);
        // The delta path passes the delta fingerprint as the download checksum and the version as
        // the result checksum; the normal path passes the version as both.
        downloadAgent.setDownloadChecksum(deltaFingerprint);
        downloadAgent.setResultChecksum(version);
        downloadAgent.start();
    }

    public void startNormalUpdate() {
        downloadAgent = new DownloadAgent(context, normalTag, deviceInfo, updateUrl, this);
        downloadAgent.setDownloadChecksum(version);
        downloadAgent.setResultChecksum(version);
        downloadAgent.start();
    }

    @Override
    public void onStart() {
        updating = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgressUpdate(final int percentage) {
        if (listener != null) {
            listener.onStatus(percentage);
        }
    }

    @Override
    public void onEnd(final int errorCode, final int reason, final String errorMessage) {
        switch (errorCode) {
        case 3: // code 3 falls back to the normal download of the full package, which reports its own end
            // The full URL becomes the target, and updating stays true because this path returns
            // before the flag is reset.
            configure(context, fullUrl, version, null, null, listener);
            startNormalUpdate();
            return;
        default:
        }
        // Every other end code clears the flag and is passed to onError, whatever its value.
        updating = false;
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onStatus(final int status) {
        switch (status) {
        case 2:
            updating = true;
            break;
        default:
        }
    }

    /**
     * ready hides the Wi-Fi indicator; the returned dialog is not shown yet.
     */
    public Dialog createUpdateDialog(final Context context, final String message, boolean ready, final DialogCallback listener) {
        int layoutResId = com.umeng.common.ResourceFinder.get(context).layout("umeng_update_dialog");
        int contentResId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_content");
        int indictorResId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_wifi_indicator");
        int confirmId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_id_ok");
        int noconfirmId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_id_cancel");
        int ignoreId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_id_ignore");
        int closeId = com.umeng.common.ResourceFinder.get(context).id("umeng_update_id_close");
        // 6 is the result when neither confirm nor ignore was clicked
        int[] statusHolder = { 6 };

        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        View content = LayoutInflater.from(context).inflate(layoutResId, null);

        // The click and dismiss listeners share statusHolder: a click writes the status, then
        // dismiss reads it, so cancel, close or back all report the preset value.
        DialogClickListener clickListener = new DialogClickListener(this, confirmId, statusHolder, ignoreId, dialog);

        // The indicator is looked up only for a positive id, and it is shown only when Wi-Fi is
        // off and no downloaded file is ready.
        if (indictorResId > 0) {
            final int show = (DeviceConfig.isWifiConnected(context) || ready) ? View.GONE : View.VISIBLE;
            content.findViewById(indictorResId).setVisibility(show);
        }

        dialog.setOnDismissListener(new DialogDismissListener(this, listener, statusHolder));

        // Cancel and close share this listener, which only dismisses for ids other than confirm
        // and ignore.
        content.findViewById(confirmId).setOnClickListener(clickListener);
        content.findViewById(noconfirmId).setOnClickListener(clickListener);
        content.findViewById(ignoreId).setOnClickListener(clickListener);
        content.findViewById(closeId).setOnClickListener(clickListener);

        TextView textView = (TextView) content.findViewById(contentResId);
        textView.requestFocus();
        textView.setText(message);

        dialog.setContentView(content);

        return dialog;
    }


}
