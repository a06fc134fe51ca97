/*
 * Receives the stages of a download from DownloadCallback: start, percentage progress, error
 * message, request end, and decrypted response text.
 */
package com.prinetix.gk.net.callback;

/**
 * 文件下载接口
 */
public interface DownloadListener {
    /**
     * 开始下载
     */
    public void onStart(String fileName);

    public void onFinish(String requestTag, String failMessage);

    /**
     * 下载进度
     */
    public void onProgressValue(String fileName, int value);

    public void onCancel(String requestTag);

    public void onDownloadError(String requestTag, String data);
}
