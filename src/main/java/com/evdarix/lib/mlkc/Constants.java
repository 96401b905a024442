/*
 * Shared preference keys, the accounts-permission request code, numeric error codes and a fallback
 * release size used across the library.
 */
package com.evdarix.lib.mlkc;

public final class Constants {

    public static final String SP_IS_GOOGLE_ACCOUNT_DEVICE_ID = "SP_IS_GOOGLE_ACCOUNT_DEVICE_ID";
    public static final String SP_SELECTED_GOOGLE_ACCOUNT = "SP_SELECTED_GOOGLE_ACCOUNT";

    public static final int REQUEST_CODE_GET_ACCOUNTS_PERMISSION = 4012;

    public static final int ERROR_NO_FREE_SPACE = 42;
    public static final int ERROR_EXTERNAL_STORAGE_NOT_MOUNTED = 43;
    /**
     * 80 × 1024 × 1024 = 83,886,080 bytes (80 MiB), which still fits in an int.
     */
    public static final int DEFAULT_ESTIMATED_RELEASE_FILE_SIZE = 80 * 1024 * 1024;
    public static final int ERROR_MAX_DOWNLOAD_FOR_ISSUE = -42303;

}
