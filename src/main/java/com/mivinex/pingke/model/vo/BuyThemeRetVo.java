/*
 * Plain public-field result of a theme purchase; toString lists every field except count.
 */
package com.mivinex.pingke.model.vo;

/**
 * 购买主题返回对象
 *
 */
public class BuyThemeRetVo {

    public long goldCoin;
    public long cost;       
    public long incrCharm;
    public long charm;
    public long expiredTime;
    public String md5;
    public int rc;
    public int count;
    
    @Override
    public String toString() {
        return "BuyThemeRetVo [goldCoin=" + goldCoin + ", cost=" + cost + ", incrCharm=" + incrCharm
                + ", charm=" + charm + ", expiredTime=" + expiredTime + ", md5=" + md5 + ", rc=" + rc
                + "]";
    }
    
    
    

}
