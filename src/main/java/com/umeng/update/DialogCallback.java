/*
 * Receives the status code a closed update dialog ended with.
 */
package com.umeng.update;

/**
 * 处理对话框点击事件回传的代码
 */
public interface DialogCallback {
    void onDialogResult(int status);
}
