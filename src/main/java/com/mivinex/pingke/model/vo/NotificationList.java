/*
 * Notification list with a timestamp; the list stays null until assigned.
 */
package com.mivinex.pingke.model.vo;

import java.util.List;

public class NotificationList {
	public long timestamp;
	public List<Notification> notifications;

	public NotificationList() {
	}
}
