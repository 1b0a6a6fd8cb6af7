/*
 * Reads device facts: the model string, the SIM operator split into MCC and MNC, the sales code
 * read reflectively from system properties, and the SDK level. isChinaSim and isKoreanUse build on
 * getSimInfo and getCSC, which both log their results at verbose level. The Context is used only
 * to reach the telephony service.
 */
package com.samsung.android.edgelightingplus.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    public static final String CHINA_MCC = "460";
    public static final String KOREA_MCC = "450";

    private final Context mContext;

    public DeviceUtil(Context context) {
        mContext = context;
    }

    public String getDeviceId() {
        return Build.MODEL.replaceFirst("SAMSUNG-", "");
    }

    /**
     * The operator is split after its first three characters, so "12345" gives MCC "123" and MNC
     * "45". A null operator, or one of three characters or fewer, leaves both fields empty rather
     * than null, so callers can compare them directly.
     */
    public SimInfo getSimInfo() {
        String networkOperator = "";
        String MCC = "";
        String MNC = "";

        networkOperator = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();

        if(networkOperator != null && networkOperator.length() > 3) {
            MCC = networkOperator.substring(0,3);
            MNC = networkOperator.substring(3);
        }

        SimInfo simInfo = new SimInfo();
        simInfo.MCC = MCC;
        simInfo.MNC = MNC;

        Log.v(TAG, "MCC - "+MCC);
        Log.v(TAG, "MNC - "+MNC);

        return simInfo;
    }

    public String getCSC() {
        String deviceCSC = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // SystemProperties.get is static, so the receiver argument is ignored.
            deviceCSC = (String)get.invoke(c, "ro.csc.sales_code");
        } catch(Exception ignored) {
            // Any reflection failure yields FAIL, and a null or empty result becomes NONE below,
            // so the method never returns null or an empty string.
            deviceCSC = "FAIL";
        }

        if(deviceCSC == null || deviceCSC.isEmpty()) {
            deviceCSC = "NONE";
        }

        Log.v(TAG, "CSC - "+deviceCSC);

        return deviceCSC;
    }

    public boolean isChinaSim() {
        return getSimInfo().MCC.equals(CHINA_MCC);
    }

    public int getDeviceSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The checks run in order and stop at the first hit: system language, then SIM MCC, then the
     * sales code against four fixed codes.
     */
    public boolean isKoreanUse() {

        // check language
        String systemLanguage = Locale.getDefault().getLanguage();
        String koreanLanguage = Locale.KOREA.getLanguage();
        if (systemLanguage.equals(koreanLanguage)) { return true; }

        // check SIM MCC
        if (getSimInfo().MCC.equals(KOREA_MCC)) { return true; }

        // get device's CSC
        String CSC = getCSC();

        // if CSC is LUC, KTC, SKT, KOO : return true
        if (CSC.equals("LUC") || CSC.equals("KTC") || CSC.equals("SKT") || CSC.equals("KOO")) {
            return true;
        }

        return false;
    }

    class SimInfo {
        String MCC;
        String MNC;
    }
}
