/*
 * Static helpers for the companion theme app: checking that it is installed and new enough to
 * offer the sticker chooser, and building intents that open its store page or ask it for a
 * sticker. isChooserSupported combines the install check with a version-code lookup compared
 * against VERSION_CODE_TO_SUPPORT_CHOOSER.
 */
package com.samsung.android.edgelightingplus;

import static com.samsung.android.edgelightingplus.constants.Constants.ACTION_CHOOSE_STICKER;
import static com.samsung.android.edgelightingplus.constants.Constants.EXTRA_STICKER_TYPE;
import static com.samsung.android.edgelightingplus.constants.Constants.PACKAGE_NAME_THEMEPARK;
import static com.samsung.android.edgelightingplus.constants.Constants.STICKER_TYPE_B2;
import static com.samsung.android.edgelightingplus.constants.Constants.VERSION_CODE_TO_SUPPORT_CHOOSER;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ThemeParkWrapper {

    /**
     * Both conditions must hold; a missing package stops at the first check, and
     * getPackageVersionCode would report 0 anyway.
     */
    public static boolean isChooserSupported(Context context) {
        return isRequiredAppInstalled(new String[] {PACKAGE_NAME_THEMEPARK}, context)
                && VERSION_CODE_TO_SUPPORT_CHOOSER <= getPackageVersionCode(context, PACKAGE_NAME_THEMEPARK);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false here.
     */
    private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when every listed package is present; it stops at the first missing one, and an
     * empty array yields true.
     */
    public static boolean isRequiredAppInstalled(String[] packageNames, Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packageNames) {
            if (!isPackageInstalled(packageName, packageManager)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns 0 for an absent package, which is below any positive required version.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * NEW_TASK lets the intent start from a non-activity context; the deep link names the same
     * package as PACKAGE_NAME_THEMEPARK.
     */
    public static Intent getInstallPageIntent() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.themedesigner"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return intent;
    }

    /**
     * Asks the theme app's chooser for a sticker of type TypeB2; isChooserSupported tells whether
     * the installed app is new enough for this action.
     */
    public static Intent getOGQStickerIntent() {
        Intent intent = new Intent(ACTION_CHOOSE_STICKER);
        intent.putExtra(EXTRA_STICKER_TYPE, STICKER_TYPE_B2);
        return intent;
    }
}
