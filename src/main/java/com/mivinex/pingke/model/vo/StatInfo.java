/*
 * Public holder of a duration, a level, and a width and height.
 */
package com.mivinex.pingke.model.vo;

public class StatInfo {

    public long duration;
    public int level;
    public int width;
    public int height;
}
