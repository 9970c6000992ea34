/*
 * Sign-in state of a user: name, day counters, integral and gold amounts, whether signed in, a
 * theme and a VIP day count; toString prints every field.
 */
package com.mivinex.pingke.model.vo;

/**
 * 签到信息
 *
 */
public class SigninInfo {
    public String name;
    public int    loginDay;
    public int    day;
    public int    integral;
    public int    gold;
    public boolean    isSignin;
    public String themeId;
    public long   vipDay;
    public String themeName;
    
    @Override
    public String toString() {
        return "SigninInfo [name=" + name + ", loginDay=" + loginDay + ", day=" + day
                + ", integral=" + integral
                + ", gold=" + gold + ", themeId="+ themeId + ", vipDay=" + vipDay
                + ", isSignin=" + isSignin+",themeName="+themeName+"]";
    }
}
