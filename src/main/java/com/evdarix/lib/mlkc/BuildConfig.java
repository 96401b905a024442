package com.evdarix.lib.mlkc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.evdarix.lib.mlkc";
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_MLKC = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evdarix.lib.mlkc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20200323;
  public static final String VERSION_NAME = "2.8.0";
}
