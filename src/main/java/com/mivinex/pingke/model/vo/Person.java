/*
 * Mutable user profile with public fields for identity, contact, coin and charm counts, personal
 * details and VIP state. vipExp starts at 0 explicitly, while the other fields keep Java defaults
 * until set.
 */
package com.mivinex.pingke.model.vo;

/**
 * 用户信息
 */
public class Person {

    public String profileId; //           用户唯一识别id
    public String pictureUrl;//           头像url
    public long   pkid;	//                用户主键
    public long   signId;
    public long mid;
    
    public String utel;  //               手机号
    public long goldCoin;
    public int    verCode;               // 验证标识
    public long   uCharisma;             // 魅力值
    public int    styleCount;
    public int    callCount;
    public String gender;                // 性别
    public long birthday;               // 生日
    public String constellation;        // 星座
    public String signContent;          // 个性签名
    public long vipExp = 0;           // vip到期时间
    public String favoriteColor;		// 喜欢的颜色
    public boolean isVip;               // 是否是vip
    public int level;                   // 用户等级
    
    @Override
    public String toString() {
        // profileId is printed under the label pid, and level is not printed.
        return "Person [pictureUrl=" + pictureUrl + ", pid=" + profileId + ", pkid="
                + pkid + ", signId=" + signId
                + ", mid=" + mid + ", utel=" + utel  +", goldCoin="+goldCoin
                +  ", uCharisma=" + uCharisma + ", styleCount=" + styleCount
                +  ", callCount=" +callCount+ ", gender=" + gender + ", birthday="
                + birthday + ", constellation=" + constellation + ", signContent=" + signContent+", favoriteColor="+favoriteColor
                + ", verCode=" + verCode + ", vipExp="+vipExp+", isVip="+isVip +"]";
    }
}
