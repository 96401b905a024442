package com.evdarix.lib.pdfreader.utils.general;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evdarix.foundation.MD5;
import com.evdarix.lib.pdfreader.BuildConfig;

/**
 * The reader's licence: a build of the reader is made for one application, whose package name's MD5 is
 * {@link BuildConfig#PACKAGE_HASH}.
 */
public final class License {

    /**
     * @param context A {@link Context} of the application that opens the reader.
     * @throws InvalidLicenseError When this build of the reader is not licensed to the application.
     */
    public static void ensureApplicationCanUseReader(@NonNull Context context) throws InvalidLicenseError {
        String packageName = context.getPackageName();
        if (!MD5.encode(packageName).equals(BuildConfig.PACKAGE_HASH)) {
            throw new InvalidLicenseError("This application (" + packageName + ") is not licensed to use the evdaRix PDF reader.");
        }
    }

    public static class InvalidLicenseError extends Exception {

        public InvalidLicenseError(@NonNull String message) {
            super(message);
        }
    }
}
