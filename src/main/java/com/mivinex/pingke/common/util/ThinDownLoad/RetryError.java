/*
 * Checked exception for retry failure: the no-argument form carries a fixed limit-exceeded
 * message, and the other form wraps a cause.
 */
package com.mivinex.pingke.common.util.ThinDownLoad;

/**
 * 类描述：重试错误信息保存
 *        在重试过程中错误抛出信息分装方法
 */
public class RetryError extends Exception {
    public RetryError() {
        super("Maximum retry exceeded");
    }
    public RetryError(Throwable throwable) {
        super(throwable);
    }
}
