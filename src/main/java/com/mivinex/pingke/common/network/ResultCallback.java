/*
 * Receives a result code with a typed payload; every listener here uses -100 for failures.
 */
package com.mivinex.pingke.common.network;

public interface ResultCallback<T> {

    void onResult(int RC, T result);

}
