/*
 * Launch image record; its time fields are kept as strings, not parsed here, and toString prints
 * all five fields.
 */
package com.mivinex.pingke.model.vo;

/**
 * 启动动画
 *
 */
public class LaunchInfo{
    public String verId;
    public String imgUrl;
    public String startTime;
    public String endTime;
    public String imgPath;
    
    
    @Override
    public String toString() {
        return "LaunchInfo [verId=" + verId + ", imgUrl=" + imgUrl + ", startTime=" + startTime
                + ", endTime=" + endTime + ", imgPath=" + imgPath + "]";
    }
}
