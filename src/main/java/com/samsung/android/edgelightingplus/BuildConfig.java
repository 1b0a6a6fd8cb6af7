package com.samsung.android.edgelightingplus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.samsung.android.edgelightingplus";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.0.00.4";
  public static final int VERSION_CODE = 600000004;
}
