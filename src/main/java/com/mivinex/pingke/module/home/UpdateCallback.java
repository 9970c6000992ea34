/*
 * UpdateManager keeps one instance in a static field and clears it right after calling onComplete.
 */
package com.mivinex.pingke.module.home;

/**
 * 回调接口
 * <p>下载完成、失败或取消时由{@link #onComplete()}通知调用者（Activity）执行后续操作
 */
public interface UpdateCallback {
    public void onComplete();
}
