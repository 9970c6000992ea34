/*
 * Serializable public-field game list entry; the fixed serialVersionUID keeps serialized instances
 * readable while compatible fields change.
 */
package com.mivinex.pingke.model.vo;

import java.io.Serializable;

public class GameListInfo implements Serializable {
    private static final long serialVersionUID = -8893436862945051847L;
    
    public String name;
    public String pack;
    public String icon;
    public String fileUrl;
    public String describe;
    public int version;
    public int tag;
    public boolean isInstall;
    public boolean isHide;
}
