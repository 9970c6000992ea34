package com.mivinex.pingke.model.type;

/**
 * State of a theme download; its ordinal is stored in the download table's status column.
 */
public enum DownLoadStatus {
    STOP, FINISH, ERROR, DOWNLOADING
}
