/*
 * Serializable plain record of one advertisement entry: code, image URL, type and title.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

public class AdvInfo implements Serializable {
    public String code;
    public String imgUrl;
    public int type;
    public String title;
}
