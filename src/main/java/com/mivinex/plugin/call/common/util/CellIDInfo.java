/*
 * Plain mutable holder for one cell's identifiers, filled by CellInfoUtils. Its type is "gsm" or
 * "cdma" there and empty by default.
 */
package com.mivinex.plugin.call.common.util;

public class CellIDInfo {
    public int cid;
    public int mcc;
    public int mnc;
    public int lac;
    public String type = "";

    @Override
    public String toString() {
        // Prints as CellIDInfo [MCC=..., MNC=..., LAC=..., CID=..., TYPE=...].
        StringBuilder builder = new StringBuilder("CellIDInfo [MCC=");
        builder.append(mcc);
        builder.append(", MNC=");
        builder.append(mnc);
        builder.append(", LAC=");
        builder.append(lac);
        builder.append(", CID=");
        builder.append(cid);
        builder.append(", TYPE=");
        builder.append(type);        
        builder.append("]");
        return builder.toString();
    }
}
