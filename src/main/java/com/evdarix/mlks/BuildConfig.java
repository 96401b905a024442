package com.evdarix.mlks;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20200323;
  public static final String VERSION_NAME = "1.16.0";
  // Fields from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.evdarix.mlks";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.evdarix.mlks";
  // Fields from the variant
  public static final boolean DEBUG_MLKS = false;
}
