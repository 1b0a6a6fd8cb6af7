// Stand-in for the device's Samsung framework class SemCscFeature (CSC, i.e. sales-region,
// feature config). A tag's value comes from the Java system property of the same name, "" if unset.
package com.samsung.android.feature;

public class SemCscFeature {

    private static final SemCscFeature sInstance = new SemCscFeature();

    private SemCscFeature() {
    }

    public static SemCscFeature getInstance() {
        return sInstance;
    }

    public String getString(String tag) {
        return System.getProperty(tag, "");
    }
}
