/*
 * Holds a list of Advertise entries together with a maxVer value.
 */
package com.mivinex.pingke.model.vo;

import java.util.List;

public class AdvertiseList {
    public long maxVer;
    public List<Advertise> advertises;
}
