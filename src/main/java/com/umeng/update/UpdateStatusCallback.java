/*
 * Receives each check's status code and its response, which may be null.
 */
package com.umeng.update;

/**
 * 处理更新状态的回传与应用的互动代码
 */
public interface UpdateStatusCallback {
    void onUpdateResult(int code, UpdateResponse info);
}
