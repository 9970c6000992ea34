/*
 * Holds one HTTP or HTTPS download: its source and target URIs, request headers, retry settings,
 * listeners and priority. Requests order themselves for sorting or a priority queue: higher
 * priority comes first, and within one priority the smaller sequence number set through
 * setSequence comes first. The request is linked to its queue through setDownloadQueue, and finish
 * hands the request back to that queue, so setDownloadQueue must run before finish is called.
 */
package com.mivinex.pingke.common.util.ThinDownLoad;

import android.net.Uri;

import java.util.HashMap;

/**
 * 类描述：文件下载请求
 * Description: 包含下载链接地址，储存地址，下载请求优先级，下载监听等方法；实现了Comparable接口实现比较两个下载请求
 */
public class DownloadRequest implements Comparable {

    /**
     * Tie-breaker for requests of equal priority; a smaller value sorts first.
     */
    private int sequence;

    private Uri url;

    private Uri destinationUri;

    private RetryPolicy retryPolicy;

    private DownloadListener downloadListener;

    private ProgressListener progressListener;

    private DownloadQueue downloadQueue;

    private boolean canceled = false;

    private boolean shouldCache = true;

    private Priority priority = Priority.NORMAL;
    /**
     * Extra request headers; it starts as an empty map and getHeaders returns this same map, so
     * callers add headers to it in place.
     */
    private HashMap<String,String> headers;
    /**
     * Starts at 1 in the constructor and is changed only through setRetryCount.
     */
    private int retryCount;


    public DownloadRequest(Uri uri) {
        if (uri == null) throw new NullPointerException();
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        headers = new HashMap<String, String>();
        retryCount = 1;
        url = uri;
    }

    /**
     * A negative result means this request comes first. Different priorities compare by ordinal in
     * reverse: this HIGH (2) against other LOW (0) gives 0 - 2 = -2, so HIGH sorts ahead. Equal
     * priorities fall back to sequence: 3 against 5 gives -2, so the lower sequence comes first.
     */
    public int compareToRequest(DownloadRequest other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
    }

    public Priority getPriority() {
        return priority;
    }

    public DownloadRequest setDestinationUri(Uri uri) {
        this.destinationUri = uri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    @Deprecated
    public DownloadRequest setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setDownloadQueue(DownloadQueue downloadQueue) {
        this.downloadQueue = downloadQueue;
    }

    public RetryPolicy getRetryPolicy() {
        // When no policy was set, each call builds a new DefaultRetryPolicy.
        return retryPolicy == null ? new DefaultRetryPolicy() : retryPolicy;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getSequence() {
        return sequence;
    }

    /**
     * Raw Comparable entry point; passing anything that is not a DownloadRequest throws
     * ClassCastException.
     */
    @Override public int compareTo(Object another) {
        return this.compareToRequest((DownloadRequest) another);
    }

    int getRetryCount() {
        return retryCount;
    }

    DownloadListener getDownloadListener() {
        return downloadListener;
    }

    ProgressListener getProgressListener() {
        return progressListener;
    }

    public Uri getUrl() {
        return url;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isCanceled() {
        return canceled;
    }

    HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * 通知所属的下载队列该请求已结束
     */
    void finish() {
        // downloadQueue is null until setDownloadQueue runs, and in that case this line throws
        // NullPointerException.
        downloadQueue.finish(this);
    }

    /**
     * Declared from lowest to highest, since compareToRequest ranks by ordinal; where a new value
     * is inserted decides its rank.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }
}
