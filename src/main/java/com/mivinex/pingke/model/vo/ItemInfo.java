/*
 * Public-field record of a named item with address, size and file path.
 */
package com.mivinex.pingke.model.vo;

/**
 * 自定义item
 *
 */
public class ItemInfo{
    public String name;
    public String url;
    public long size;
    public String filePath;
    
}
