package com.evdarix.lib.pdfreader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.evdarix.lib.pdfreader";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.evdarix.lib.pdfreader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20200323;
  public static final String VERSION_NAME = "2.6.15";
  // Fields from build type: release
  public static final String PACKAGE_HASH = null;
  public static final boolean DEBUG_PDF_READER = false;
}
