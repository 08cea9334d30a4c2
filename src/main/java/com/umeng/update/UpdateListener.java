package com.umeng.update;

/**
 * 处理更新操作过程中状态的代码
 */
public interface UpdateListener {

    /**
     * 开始下载新版本
     */
    void onStart();

    /**
     * 下载过程中的进度
     *
     * @param percentage 下载进度百分百
     */
    void onStatus(int percentage);

    /**
     * 下载失败
     * 
     * @param errorCode
     *            状态码
     * @param errorMessage
     *            错误信息
     */
    void onError(int errorCode, String errorMessage);

}
