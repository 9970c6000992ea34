/*
 * Serializable payment record of order id, goods id and payment type, with a fixed
 * serialVersionUID.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

/**
 * 支付对象
 *
 */
public class PayInfo implements Serializable {
    private static final long serialVersionUID = 8625757722217460250L;

    public String orderId;          //支付id
    public String goodsId;
    public int type;           // 支付类型
    
}
