/*
 * Mutable pair of a string key and a string value.
 */
package com.mivinex.pingke.model.vo;

public class NamePair {

	public String key;
	public String value;
}
