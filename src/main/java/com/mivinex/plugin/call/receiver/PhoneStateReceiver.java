/*
 * Reacts to outgoing-call and phone-state broadcasts by following each call through ringing,
 * off-hook and idle. It starts CallService with either the number to show or the number of a call
 * that has just ended. onReceive chooses a path by broadcast action: new outgoing calls go
 * straight to the service, phone-state broadcasts go to dealWithCdmaState with the
 * TelephonyManager state, and the other state broadcast goes to dealWithGsmState with a state read
 * by reflection. Between broadcasts, state lives in AppPrefs as a call type (0 outgoing, 1
 * incoming, -1 none) plus the outgoing and incoming numbers; these are written when a call starts
 * and read then cleared on idle.
 */
package com.mivinex.plugin.call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.common.util.DeviceInfo;
import com.mivinex.plugin.call.module.telephony.resolver.NumberResolver;
import com.mivinex.plugin.call.module.theme.CallShowController;
import com.mivinex.plugin.call.service.CallService;

import java.io.IOException;
import java.lang.reflect.Method;

public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneStateReceiver.class.getName();
    private TelephonyManager telephonyManager;
    private Context appContext;
    /**
     * Set once dealWithCdmaState has handled an off-hook state, and cleared on idle; while it is
     * set, a ringing or further off-hook state only removes the call display instead of starting a
     * new one.
     */
    private boolean callHandled = false;
    /**
     * incomingNumber, phoneNumber and savedNumber hold the incoming, outgoing and just-ended call
     * numbers; all three are reset to empty after a call-ended request is sent.
     */
    public String incomingNumber;
    public String phoneNumber;
    public String savedNumber;
    /**
     * Call type read from AppPrefs on idle or off-hook, where 0 means the stored call is outgoing.
     */
    private int pendingState;
    /**
     * Type sent with an ended call, 0 for outgoing and 1 for anything else; the CDMA off-hook
     * branch also reuses it to hold the stored call type.
     */
    public int savedType;

    /**
     * Outgoing path taken on off-hook for models containing OFFHOOK_OUTGOING_MODEL. It marks the
     * call outgoing and stops CallService if the outgoing popup setting is 0 (default 1).
     * Otherwise it starts CallService with the normalized number and the received action. If no
     * number is found, all three call prefs are cleared, so the later idle state reads type -1,
     * takes the empty incoming number and sends no call-ended request.
     */
    private void handleOutgoingCall(Intent intent, Context context) {
        String action;
        Intent intent2;
        action = intent.getAction();
        AppPrefs.getInstance(this.appContext).setCallType(0);
        if (AppPrefs.getInstance(context).getOutgoingPopSetting(1) == 0) {
            context.stopService(new Intent(context, CallService.class));
            return;
        }

        this.phoneNumber = intent.getStringExtra(Constants.EXTRA_PHONE_NUMBER);
        if (this.phoneNumber == null) {
            // Waits half a second before asking NumberResolver; an exception from the wait or the
            // lookup leaves the number null, which the check below treats like an empty result.
            try {
                Thread.sleep(500);
                this.phoneNumber = NumberResolver.resolveNumber(this.appContext, DeviceInfo.getModel());
            } catch (Exception ex) {
                ex.printStackTrace();
                this.phoneNumber = null;
            }

            if (TextUtils.isEmpty(this.phoneNumber)) {
                AppPrefs.getInstance(this.appContext).setCallType(-1);
                AppPrefs.getInstance(this.appContext).setOutgoingNumber("");
                AppPrefs.getInstance(this.appContext).setIncomingNumber("");
                return;
            }
        }

        this.phoneNumber = CommonUtils.normalizePhoneNumber(this.phoneNumber);

        try {
            intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.KEY_NUMBER, this.phoneNumber);
            bundle.putBoolean(Constants.KEY_IS_INCOMING, false);
            intent2.putExtras(bundle);
            // The service intent carries the received broadcast action, so CallService sees which
            // broadcast started it.
            intent2.setAction(action);
            intent2.setClass(context, CallService.class);
            context.startService(intent2);
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.appContext = context;
        // The context is stored first because the helpers use this field for AppPrefs and
        // NumberResolver; in airplane mode every broadcast is ignored before any pref changes.
        if (CommonUtils.isAirplaneModeOn(context)) {
            return;
        }

        String action = intent.getAction();
        // Only the phone-state branch uses this, to read the live call state rather than a state
        // from the intent.
        this.telephonyManager = ((TelephonyManager) context.getSystemService(Constants.TELEPHONY_SERVICE));
        Logger.debug(TAG, "action==>" + action);

        if (action.equalsIgnoreCase(Constants.ACTION_NEW_OUTGOING_CALL)) {
            CallThemeManager.getInstance(appContext).dispatchAction(1);
            Logger.info(TAG, "onReceive, new outgoing call.");
            // A stored outgoing popup setting of 0 stops CallService; when nothing is stored, the
            // default 1 keeps the popup on.
            if (AppPrefs.getInstance(context).getOutgoingPopSetting(1) == 0) {
                context.stopService(new Intent(context, CallService.class));
            } else {
                // Type 0 marks the call outgoing, so the later idle state reads the outgoing
                // number.
                AppPrefs.getInstance(this.appContext).setCallType(0);
                String deviceName = DeviceInfo.getModel().toLowerCase();
                // Models whose lower-cased name contains either deferred name do not start the
                // service here; all other models start it at once with the normalized number from
                // the broadcast.
                if (!deviceName.contains(Constants.DEFERRED_OUTGOING_MODEL)
                        && !deviceName.contains(Constants.DEFERRED_OUTGOING_MODEL_2)) {
                    this.phoneNumber = intent.getStringExtra(Constants.EXTRA_PHONE_NUMBER);
                    this.phoneNumber = CommonUtils.normalizePhoneNumber(this.phoneNumber);
                    try {
                        Intent serviceIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.KEY_NUMBER, this.phoneNumber);
                        bundle.putBoolean(Constants.KEY_IS_INCOMING, false);
                        serviceIntent.putExtras(bundle);
                        serviceIntent.setAction(action);
                        serviceIntent.setClass(context, CallService.class);
                        context.startService(serviceIntent);
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // The number is stored and picked up again when the call goes off hook
                    this.phoneNumber = intent.getStringExtra(Constants.EXTRA_PHONE_NUMBER);
                    // Stored without normalizing; dealWithCdmaState's off-hook branch reads it
                    // back and normalizes it there.
                    AppPrefs.getInstance(this.appContext).setOutgoingNumber(this.phoneNumber);
                }
            }
        } else if (action.equalsIgnoreCase(Constants.ACTION_PHONE_STATE)) {
            // Any exception from the CDMA handler is caught here, including one from
            // NumberResolver in its off-hook branch.
            try {
                dealWithCdmaState(context, intent, this.telephonyManager.getCallState());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (action.equalsIgnoreCase(Constants.ACTION_GSM_PHONE_STATE)) {
            // Stays -1 when the reflective lookup fails; -1 matches no case in dealWithGsmState,
            // so then only its log line runs.
            int nCallState = -1;
            String deviceName = DeviceInfo.getModel().toLowerCase();
            // Models containing either deferred name skip this broadcast entirely.
            if (!deviceName.contains(Constants.DEFERRED_OUTGOING_MODEL)
                    && !deviceName.contains(Constants.DEFERRED_OUTGOING_MODEL_2)) {
                // Query the call state by reflection
                try {
                    Object dummy = new Object();
                    // Loads the class named by PHONE_STATUS_CLASS and calls its status getter to
                    // get a status object. It then calls the call-state method on that object and
                    // parses the result's string form as an int.
                    Class<?> clazz = Class.forName(Constants.PHONE_STATUS_CLASS);

                    Method statusGetter = clazz.getDeclaredMethod(Constants.PHONE_STATUS_GETTER);
                    statusGetter.setAccessible(true);
                    Object phoneStatus = statusGetter.invoke(dummy);

                    Method stateGetter = clazz.getDeclaredMethod(Constants.CALL_STATE_METHOD);
                    Object nCallState2 = stateGetter.invoke(phoneStatus);
                    nCallState = Integer.parseInt(nCallState2.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dealWithGsmState(context, intent, nCallState);
            }
        }
    }

    /**
     * Runs "logcat -c" to clear the device log buffer; the process is not waited on, and an
     * IOException from starting it is only printed.
     */
    private void clearLogcat() {
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the state from TelephonyManager.getCallState. Idle reads the stored call type and
     * number, clears the prefs, restores the ring stream and asks CallService to handle the ended
     * call. Ringing shows an incoming-call display. Off-hook either runs handleOutgoingCall or
     * marks the call handled; before marking it, it starts an outgoing display only on blacklisted
     * models whose stored type is 0.
     */
    public void dealWithCdmaState(Context context, Intent intent, int callState) {
        Logger.debug(TAG, "dealWithCDMA nCallState==>" + callState);
        CallShowController callShowController;

        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                CallThemeManager.getInstance(appContext).dispatchAction(2);
                // Reset first so the next ringing or off-hook state is treated as a new call.
                callHandled = false;
                callShowController = CallShowController.getInstance(context);
                callShowController.forceRemove(false);
                clearLogcat();
                // The default 1 makes a missing call type read as incoming, and -1 also takes the
                // incoming branch. Example: after ringing stored type 1 and number 123, idle sets
                // savedNumber to 123 and savedType to 1.
                pendingState = AppPrefs.getInstance(context).getCallType(1);
                if (pendingState == 0) {
                    savedNumber = AppPrefs.getInstance(context).getOutgoingNumber("");
                    savedType = 0;
                } else {
                    savedNumber = AppPrefs.getInstance(context).getIncomingNumber("");
                    savedType = 1;
                }
                // Cleared only after the number was read above, so the ended call is still
                // reported and the next call starts with no stored type.
                AppPrefs.getInstance(context).setCallType(-1);
                AppPrefs.getInstance(context).setOutgoingNumber("");
                AppPrefs.getInstance(context).setIncomingNumber("");
                // The default true means the ring stream is unmuted whenever no flag is stored;
                // the flag is cleared after a 100 ms pause.
                boolean autoMute = AppPrefs.getInstance(context).isRingMuted(true);
                if (autoMute) {
                    SystemClock.sleep(100);
                    AppPrefs.getInstance(context).setRingMuted(false);
                    AudioManager mAudioManager = (AudioManager) context.getSystemService(Constants.AUDIO_SERVICE);
                    mAudioManager.setStreamMute(AudioManager.STREAM_RING, false);
                }
                // An empty stored number sends nothing and leaves the instance numbers as they
                // were.
                if (!TextUtils.isEmpty(savedNumber)) {
                    try {
                        Intent myIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.KEY_SAVED_NUMBER, savedNumber);
                        bundle.putInt(Constants.KEY_CALL_TYPE, savedType);
                        myIntent.putExtras(bundle);
                        // ACTION_CALL_ENDED carries the number under KEY_SAVED_NUMBER and the
                        // type, 0 for outgoing or 1 for incoming.
                        myIntent.setAction(Constants.ACTION_CALL_ENDED);
                        myIntent.setClass(context, CallService.class);
                        context.startService(myIntent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    callHandled = false;
                    clearLogcat();
                    this.incomingNumber = "";
                    this.savedNumber = "";
                    this.phoneNumber = "";
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                CallThemeManager.getInstance(appContext).dispatchAction(7);
                // A ringing state while a call is already handled, such as a second call arriving
                // during a call, only removes the current display.
                if (callHandled) {
                    callShowController = CallShowController.getInstance(context);
                    callShowController.forceRemove(true);
                } else {
                    // Models containing RINGING_EXCLUDED_MODEL do nothing more on ringing.
                    if (!DeviceInfo.getModel().toLowerCase().contains(Constants.RINGING_EXCLUDED_MODEL)) {
                        callShowController = CallShowController.getInstance(context);
                        callShowController.forceRemove(true);
                        int updatePopState = 0;
                        // An incoming popup setting of 0 stops CallService; the default 1 keeps it
                        // on.
                        updatePopState = AppPrefs.getInstance(context).getIncomingPopSetting(1);
                        if (updatePopState == 0) {
                            context.stopService(new Intent(context, CallService.class));
                            return;
                        } else {
                            this.incomingNumber = intent.getStringExtra(Constants.EXTRA_INCOMING_NUMBER);
                            // With no number in the broadcast, the code waits 1000 ms on
                            // SLOW_BRAND devices or 500 ms otherwise, then asks NumberResolver; an
                            // exception or an empty result clears the prefs and shows nothing.
                            if (this.incomingNumber == null) {
                                try {
                                    if (DeviceInfo.getBrand().toLowerCase().contains(Constants.SLOW_BRAND)) {
                                        SystemClock.sleep(1000);
                                    } else {
                                        SystemClock.sleep(500);
                                    }
                                    this.incomingNumber = NumberResolver.resolveNumber(this.appContext, DeviceInfo.getModel());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    this.incomingNumber = null;
                                }

                                if (TextUtils.isEmpty(this.incomingNumber)) {
                                    AppPrefs.getInstance(this.appContext).setCallType(-1);
                                    AppPrefs.getInstance(this.appContext).setOutgoingNumber("");
                                    AppPrefs.getInstance(this.appContext).setIncomingNumber("");
                                    return;
                                }
                            }

                            this.incomingNumber = CommonUtils.normalizePhoneNumber(this.incomingNumber);
                            // Type 1 and the number are stored so the idle state can report this
                            // call as an ended incoming call.
                            AppPrefs.getInstance(this.appContext).setCallType(1);
                            AppPrefs.getInstance(this.appContext).setIncomingNumber(this.incomingNumber);
                            try {
                                Intent serviceIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.KEY_NUMBER, this.incomingNumber);
                                bundle.putBoolean(Constants.KEY_IS_INCOMING, true);
                                serviceIntent.putExtras(bundle);
                                // Unlike the outgoing service intents, this one has no action set.
                                serviceIntent.setClass(context, CallService.class);
                                context.startService(serviceIntent);
                            } catch (SecurityException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                CallThemeManager.getInstance(appContext).dispatchAction(3);
                // This model check is case-sensitive, unlike the lower-cased checks elsewhere, and
                // that path leaves callHandled unchanged.
                String deviceName = DeviceInfo.getModel();

                if (deviceName.contains(Constants.OFFHOOK_OUTGOING_MODEL)) {
                    handleOutgoingCall(intent, context);
                } else {
                    // A repeated off-hook for a call already handled only removes the display.
                    if (callHandled) {
                        callShowController = CallShowController.getInstance(context);
                        callShowController.forceRemove(true);
                        return;
                    }

                    // The default 0 makes a missing call type count as outgoing here, unlike the
                    // idle branch, where the default is 1.
                    this.savedType = AppPrefs.getInstance(this.appContext).getCallType(0);

                    if (CommonUtils.isBlacklistedModel() && this.savedType == 0) {
                        int showPop = AppPrefs.getInstance(context).getOutgoingPopSetting(1);
                        if (showPop == 0) {
                            context.stopService(new Intent(context, CallService.class));
                            return;
                        } else {
                            phoneNumber = intent.getStringExtra(Constants.EXTRA_PHONE_NUMBER);
                            // Deferred models replace the broadcast number with the one saved in
                            // onReceive. A null number falls back to NumberResolver after one
                            // second, and an empty one returns without marking the call handled.
                            if (DeviceInfo.getModel().toLowerCase().contains(Constants.DEFERRED_OUTGOING_MODEL)
                                    || DeviceInfo.getModel().toLowerCase().contains(Constants.DEFERRED_OUTGOING_MODEL_2)) {
                                phoneNumber = AppPrefs.getInstance(context).getOutgoingNumber(null);
                            }

                            // NumberResolver is not wrapped in a try here, so its exceptions reach
                            // the catch in onReceive.
                            if (phoneNumber == null) {
                                SystemClock.sleep(1000);
                                phoneNumber = NumberResolver.resolveNumber(this.appContext, DeviceInfo.getModel());
                            }

                            if (TextUtils.isEmpty(phoneNumber)) {
                                return;
                            }
                            phoneNumber = CommonUtils.normalizePhoneNumber(phoneNumber);

                            try {
                                Intent serviceIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString(Constants.KEY_NUMBER, phoneNumber.trim());
                                // callHandled is always false at this point, because the branch
                                // above returned when it was true, so the display starts as
                                // outgoing.
                                bundle.putBoolean(Constants.KEY_IS_INCOMING, callHandled);
                                serviceIntent.putExtras(bundle);
                                serviceIntent.setClass(context, CallService.class);
                                context.startService(serviceIntent);
                            } catch (SecurityException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // Set for every off-hook that reaches here, including models that skip the
                    // outgoing display.
                    callHandled = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the state read by reflection. Idle reads, reports and clears the stored call as the
     * CDMA path does, and also resets the off-hook state to -1, but does not unmute the ring
     * stream. Ringing only dispatches action 7. Off-hook records off-hook state 0 when the stored
     * call is outgoing.
     */
    public void dealWithGsmState(Context context, Intent intent, int callState) {
        Logger.info(TAG, "dealWithGSM nCallState==>" + callState);

        CallShowController callShowController;
        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                CallThemeManager.getInstance(appContext).dispatchAction(2);
                callShowController = CallShowController.getInstance(context);
                callShowController.forceRemove(false);
                // Default 1, so a missing call type takes the incoming branch.
                this.pendingState = AppPrefs.getInstance(this.appContext).getCallType(1);
                if (this.pendingState == 0) {
                    this.savedNumber = AppPrefs.getInstance(this.appContext).getOutgoingNumber("");
                    this.savedType = 0;
                } else {
                    this.savedNumber = AppPrefs.getInstance(this.appContext).getIncomingNumber("");
                    this.savedType = 1;
                }

                // Cleared after reading; setOffhookState(-1) also undoes the 0 set by an outgoing
                // off-hook.
                AppPrefs.getInstance(this.appContext).setCallType(-1);
                AppPrefs.getInstance(this.appContext).setOutgoingNumber("");
                AppPrefs.getInstance(this.appContext).setIncomingNumber("");
                AppPrefs.getInstance(this.appContext).setOffhookState(-1);

                if (!TextUtils.isEmpty(this.savedNumber)) {
                    try {
                        Intent myIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.KEY_SAVED_NUMBER, savedNumber);
                        bundle.putInt(Constants.KEY_CALL_TYPE, savedType);
                        myIntent.putExtras(bundle);
                        myIntent.setAction(Constants.ACTION_CALL_ENDED);
                        myIntent.setClass(context, CallService.class);
                        context.startService(myIntent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // On this path callHandled and the log are reset only when a number was
                    // reported.
                    this.callHandled = false;
                    clearLogcat();
                    this.incomingNumber = "";
                    this.savedNumber = "";
                    this.phoneNumber = "";
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                CallThemeManager.getInstance(appContext).dispatchAction(7);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                CallThemeManager.getInstance(appContext).dispatchAction(3);
                // Only a stored type of 0 sets off-hook state 0; incoming or missing types leave
                // it unchanged.
                this.pendingState = AppPrefs.getInstance(this.appContext).getCallType(1);
                if (this.pendingState == 0) {
                    AppPrefs.getInstance(this.appContext).setOffhookState(0);
                }
                break;
            default:
                break;
        }
    }
}
