/*
 * Serializable VIP plan with id, name, length in days, cost and description; VipExpiryTask picks
 * the plan whose exp_days is 360.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * vip信息
 *
 */
public class VipInfo implements Serializable{
    private static final long serialVersionUID = 4629925811883584646L;
    public long id;                     // 编号
    public String   name;               // 名称
    public int    exp_days;             // 过期时长（天）
    public int    cost;
    public String   detale;             // 介绍

}
