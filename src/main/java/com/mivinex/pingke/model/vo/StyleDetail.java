/*
 * Serializable detail of a call style: server id, image and zip addresses, like and purchase
 * state, price, charm rules, expiry, theme package size and code, and type tags.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * 来电风格
 *
 */
public class StyleDetail implements Serializable {
    private static final long serialVersionUID = 3191400951179988514L;

    public String serverId;
    public String pictureUrl;
    public String title;
    public String zipUrl;
    public int    optType;      //点赞
    public int    buyType;      //购买
    public int    level;
    public int    price;				//价格
    public int    status;
    public int    integral;
    public long   Percent;
		public int    listType;     //列表类型
    
    public int    freeTime;     //试用次数
    public long   minCharisma;	//要求魅力值
    public long   buyTime;      //购买次数
    public long   rewardCharisma;		//奖励魅力
    public long   dcount;				//点赞总数
    public long   expiredTime;			//过期时间
    public int    themeZipSize;
    public String themeMd5Code;
    public String previewUrl;
		public boolean  isDownload;  //是否已下载
    
    public int    themeType; //来电格式
    public int    themeTag;
    

    @Override
    public String toString() {
        // toString prints listType under the label buyType and buyType under the label type, and
        // leaves out integral, themeType and themeTag.
        return "StyleDetail [serverId=" + serverId + ", pictureUrl=" + pictureUrl + ", title="
                + title + ", zipUrl=" + zipUrl + ", optType=" + optType + ", buyType=" + listType
                + ", type=" + buyType + ", level=" + level + ", price=" + price
                + ", status=" + status + ", freeTime=" + freeTime + ", minCharisma="
                + minCharisma + ", rewardCharisma=" + rewardCharisma 
                + ", dcount=" + dcount + ", expiredTime=" + expiredTime
                + ", buyTime=" + buyTime+ ", previewUrl=" + previewUrl + ", Percent="
                + Percent +", isDownload="+isDownload+", themeZipSize="+themeZipSize
                +", themeMd5Code="+themeMd5Code+"]";
    }
}
