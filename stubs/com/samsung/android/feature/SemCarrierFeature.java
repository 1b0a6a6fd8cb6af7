// Stand-in for the device's Samsung framework class SemCarrierFeature (carrier feature config).
// A tag's value comes from the Java system property of the same name, else the given default.
package com.samsung.android.feature;

public class SemCarrierFeature {

    private static final SemCarrierFeature sInstance = new SemCarrierFeature();

    private SemCarrierFeature() {
    }

    public static SemCarrierFeature getInstance() {
        return sInstance;
    }

    public String getString(String tag, String defaultValue) {
        return System.getProperty(tag, defaultValue);
    }
}
