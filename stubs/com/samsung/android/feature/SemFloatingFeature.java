// Stand-in for the device's Samsung framework class SemFloatingFeature (the floating feature
// config). A key's value comes from the Java system property of the same name, "" if unset.
package com.samsung.android.feature;

public class SemFloatingFeature {

    private static final SemFloatingFeature sInstance = new SemFloatingFeature();

    private SemFloatingFeature() {
    }

    public static SemFloatingFeature getInstance() {
        return sInstance;
    }

    public String getString(String tag) {
        return System.getProperty(tag, "");
    }
}
