/*
 * Callbacks a download service makes for each task, identified by url and list position; the
 * existing notes mark start, failure, success and progress.
 */
package com.mivinex.pingke.service;

public interface DownloadListener2 {

    //正在下载
    void onStart(String url, int position);

    void onPending(String url, int position, int waiting);

    //下载出错
    void onFailure(String url, int position, String localPath);

    //下载完成
    void onSuccess(String url, int position, String localPath, String id, int type);

    //正在下载
    void onProgress(String url, int position, int progress);

}
