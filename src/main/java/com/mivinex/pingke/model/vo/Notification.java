package com.mivinex.pingke.model.vo;

/**
 * One pushed notice as the server sends it: the fields of an advert (a* the notice, d* its
 * dialog) and its state in the notice list.
 */
public class Notification extends Advertise {
	private static final long serialVersionUID = 1L;

	/** Read state stored in the notification table (1 = read). */
	public int aStatus;
	/** Check state in the notice list (1 = checked). */
	public int flag;
}
