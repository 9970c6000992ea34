/*
 * Holds a single long field named mid.
 */
package com.mivinex.pingke.model.vo;

public class RegisterAck {
	public long mid;
}
