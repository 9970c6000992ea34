/*
 * Holds a list of Notification entries together with a maxVer value.
 */
package com.mivinex.pingke.model.vo;

import java.util.List;

public class NotificationPair {
    public long maxVer;
    public List<Notification> notification;
}
