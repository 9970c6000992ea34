/*
 * Reports a payment outcome: plain success, or failure with a reason string.
 */
package com.mivinex.pingke.common.callback;

public interface PayStatusListener {
    void onSuccess();

    void onError(String reason);
}
