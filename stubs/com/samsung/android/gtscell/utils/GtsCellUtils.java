// Stand-in for the GTS cell library's GtsCellUtils: GTS is available when its host app is
// installed, and launching asks that app to open its sharing screen for the calling app.
package com.samsung.android.gtscell.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class GtsCellUtils {

    public static final String GTS_PACKAGE_NAME = "com.samsung.android.goodlock";
    public static final String ACTION_LAUNCH_GTS = "com.samsung.android.gtscell.action.LAUNCH_GTS";
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    private GtsCellUtils() {
    }

    public static boolean isGtsAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GTS_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchGtsFromApp(Context context) {
        Intent intent = new Intent(ACTION_LAUNCH_GTS)
                .setPackage(GTS_PACKAGE_NAME)
                .putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
