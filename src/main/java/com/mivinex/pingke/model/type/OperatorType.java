package com.mivinex.pingke.model.type;

/**
 * The mobile carrier of the SIM, taken by PayManager from the IMSI prefix.
 */
public enum OperatorType {
    UNKNOWN, MOBILE, UNICOM, TELECOM, TIETONG
}
