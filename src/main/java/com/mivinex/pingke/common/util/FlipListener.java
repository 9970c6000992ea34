/*
 * Single-method callback interface; FlipAnimation calls onHalfway from its per-frame transform.
 */
package com.mivinex.pingke.common.util;

/**
 * 翻转进行到一半的回调接口
 */
public interface FlipListener {
	
	void onHalfway();
}
