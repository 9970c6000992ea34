/*
 * Finds the serving cell's identifiers as a CellIDInfo. getCellIdInfo picks a GSM or CDMA reader
 * by network type, and each reader builds a list with the serving cell first, followed by
 * neighbours. getCellIdInfo returns that first entry. When the chosen reader yields nothing, both
 * readers are tried in turn, GSM then CDMA. Failures inside any step are caught and become null
 * rather than exceptions.
 */
package com.mivinex.plugin.call.common.util;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CellInfoUtils {
	private static final String TAG = CellInfoUtils.class.getName();
    /**
     * Network types treated as GSM; a type outside both tables skips straight to the fallback.
     */
    private static int[] gsmNetworkTypes = {
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_UMTS};

    private static int[] cdmaNetworkTypes = {
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A};
    
    /**
     * Returns null when no reader produces a cell or an exception occurs. Otherwise it returns the
     * serving cell, since each reader adds it before any neighbour.
     */
    public static CellIDInfo getCellIdInfo(Context context) {
		List<CellIDInfo> infos = null;
		try {
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = telManager.getNetworkType();
			Logger.debug(TAG, "getCellIDInfo-->        NetworkType = " + networkType);
	        int phoneType = telManager.getPhoneType();
	        Logger.debug(TAG, "getCellIDInfo-->        phoneType = " + phoneType);
			
			if (isGsmNetwork(networkType)) {
				infos = getGsmCellInfos(telManager);
			}
			// The two tables share no value, so at most one of these branches runs.
			if (isCdmaNetwork(networkType)) {
				infos = getCdmaCellInfos(telManager);
			}
	        
	        // nothing found for the network type: try GSM, then CDMA
	        if (infos == null || infos.isEmpty()) {
	        	// A reader on the wrong phone type fails its location cast and returns null, so
	        	// trying both in this order still reaches the matching one.
	        	infos = getGsmCellInfos(telManager);
	        	if (infos == null || infos.isEmpty()) {
	        		infos = getCdmaCellInfos(telManager);
	        	}
	        }
	        
	        if (infos != null && !infos.isEmpty()) {
	        	return infos.get(0);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
    
	private static boolean isGsmNetwork(int networkType) {
		return containsType(networkType, gsmNetworkTypes);
	}
	
	private static boolean isCdmaNetwork(int networkType) {
		return containsType(networkType, cdmaNetworkTypes);
	}

	private static boolean containsType(int networkType, int[] types) {
		for (int type : types){
            if(networkType == type) {
                return true;
            }
        }
		
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private static List<CellIDInfo> getGsmCellInfos(TelephonyManager telManager) {
		List<CellIDInfo> infos = null;
		try {
			int mcc;
			int mnc;
			int cid;
			int lac;		
			infos = new ArrayList<CellIDInfo>();
			CellIDInfo info = new CellIDInfo();
			// On a CDMA phone this cast throws ClassCastException, which the catch turns into a
			// null result.
			GsmCellLocation location = (GsmCellLocation)telManager.getCellLocation();
			
			if (location != null) {
				String networkOperator = telManager.getNetworkOperator();
				// Operator strings shorter than five characters are replaced, first by the SIM
				// operator, then by the subscriber id.
				if (TextUtils.isEmpty(networkOperator) || networkOperator.length() < 5) {
					networkOperator = telManager.getSimOperator();
					if (TextUtils.isEmpty(networkOperator) || networkOperator.length() < 5) {
						networkOperator = telManager.getSubscriberId();
					}
				}
				// The first three characters become mcc and the next two become mnc, so "31026..."
				// gives mcc 310 and mnc 26. A short or empty string gives mcc 460 and mnc 0, and
				// non-digits make parseInt throw, which nulls the result.
				if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
					mcc = Integer.parseInt(networkOperator.substring(0, 3));
					mnc = Integer.parseInt(networkOperator.substring(3, 5));
				} else {
					mcc = 460;
					mnc = 0;
				}
				
				lac = location.getLac();
				
				cid = location.getCid();
				info.cid = cid;			
				info.mcc = mcc;
				info.mnc = mnc;			
				info.lac = lac;	
				info.type = "gsm";
				infos.add(info);
				
				// Neighbours copy the serving cell's mcc, mnc and lac and take only their own cid.
				// Any exception here, as everywhere in the try, discards the whole list.
				List<NeighboringCellInfo> neighbCellInfo = telManager.getNeighboringCellInfo();
				int size = neighbCellInfo.size();
				for(int i=0; i<size; i++){
					CellIDInfo tempInfo = new CellIDInfo();
	                tempInfo.cid = neighbCellInfo.get(i).getCid();
	                tempInfo.mcc = mcc;
	                tempInfo.mnc = mnc;
	                tempInfo.lac = lac;
	                tempInfo.type = "gsm";
					infos.add(tempInfo);
				}
			} else {
				Logger.warn(TAG, "GsmCellLocation is null!!!");
				infos = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			infos = null;
		}

		return infos;
	}
	
	/**
	 * CDMA variant: mcc comes from the operator string as in the GSM reader, while mnc, lac and
	 * cid hold the system id, network id and base station id.
	 */
	@SuppressWarnings("deprecation")
	private static List<CellIDInfo> getCdmaCellInfos(TelephonyManager telManager) {
		List<CellIDInfo> infos = null;
		try {
			int mcc;
			int mnc;			
			int cid;
			int lac;

			infos = new ArrayList<CellIDInfo>();
			CellIDInfo info = new CellIDInfo();
			// On a GSM phone this cast fails and the method returns null.
			CdmaCellLocation location = (CdmaCellLocation)telManager.getCellLocation();
			
			if (location != null) {
				String networkOperator = telManager.getNetworkOperator();
				if (TextUtils.isEmpty(networkOperator) || networkOperator.length() < 5) {
					networkOperator = telManager.getSimOperator();
					if (TextUtils.isEmpty(networkOperator) || networkOperator.length() < 5) {
						networkOperator = telManager.getSubscriberId();
					}
				}
				// Only the first three characters are used here; mnc never comes from the operator
				// string.
				if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 4) {
					mcc = Integer.parseInt(networkOperator.substring(0, 3));
				} else {
					mcc = 460;
				}
				
				mnc = location.getSystemId();
				lac = location.getNetworkId();
				cid = location.getBaseStationId();
				
				info.cid = cid;			
				info.mcc = mcc;
				info.mnc = mnc;			
				info.lac = lac;
				info.type = "cdma";
				infos.add(info);
				
				// Neighbour entries again reuse the serving cell's mcc, mnc and lac.
				List<NeighboringCellInfo> neighbCellInfo = telManager.getNeighboringCellInfo();
				int size = neighbCellInfo.size();
				for (int i=0; i<size; i++){
					CellIDInfo tempInfo = new CellIDInfo();
	                tempInfo.cid = neighbCellInfo.get(i).getCid();
	                tempInfo.mcc = mcc;
	                tempInfo.mnc = mnc;
	                tempInfo.lac = lac;
	                tempInfo.type = "cdma";
					infos.add(tempInfo);
				}			
			} else {
				Logger.warn(TAG, "CdmaCellLocation is null!!!");
				infos = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			infos = null;
		}

		return infos;
	}
}
