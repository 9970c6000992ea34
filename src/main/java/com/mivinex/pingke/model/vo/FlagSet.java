/*
 * Five independent boolean flags, all false until set.
 */
package com.mivinex.pingke.model.vo;

/**
 * 标志集合
 *
 */
public class FlagSet {
    public boolean visible;
    public boolean enabled;
    public boolean hidden;
    public boolean checked;
    public boolean pending;
}
