/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.mivinex.pingke.common.listener;

public interface PayMarker {
	
}
