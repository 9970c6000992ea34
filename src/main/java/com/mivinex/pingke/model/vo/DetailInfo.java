/*
 * Plain public-field detail record: text, icon address, size, type, three time fields, package and
 * installed flag.
 */
package com.mivinex.pingke.model.vo;

/**
 * 详细信息
 *
 */
public class DetailInfo {
    public String title;
    public String describe;
    public String iconUrl;
    public long size;
    public int type;
    public long startTime;
    public long endTime;
    public long updateTime;
    public String pack;
    public boolean installed;
    
}
