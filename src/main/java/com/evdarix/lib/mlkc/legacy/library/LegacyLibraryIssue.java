/*
 * Turns one JSON issue entry into an object with final fields and finds where its downloaded
 * content lives on disk. The constructor reads the mid, product id, status, progress and preview
 * flag. getProductPath builds the content path, opens a Release on it using a lazily created
 * FoundationContext shared by every issue, and reads the first product's URI path from its
 * manifest.
 */
package com.evdarix.lib.mlkc.legacy.library;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdarix.foundation.Foundation;
import com.evdarix.foundation.FoundationContext;
import com.evdarix.foundation.Release;

import org.json.JSONException;
import org.json.JSONObject;

public final class LegacyLibraryIssue {

    @Nullable
    public static FoundationContext foundationContext = null;

    @Nullable
    public final String mid;
    @Nullable
    public final String productId;
    @Nullable
    public final String contentStatus;

    public final float downloadProgress;

    public final boolean isPreview;

    /**
     * A missing key makes getString or getBoolean throw JSONException to the caller.
     */
    public LegacyLibraryIssue(@NonNull final JSONObject json) throws JSONException {
        mid = json.getString("mid");
        productId = json.getString("product_id");

        final String status = json.getString("status");
        // Known statuses are kept as they are, and any other value becomes "none". For example,
        // "failed" is stored as "none".
        switch (status) {
            case "available":
            case "downloadable":
            case "downloading":
            case "installable":
            case "installing":
            case "paused":
            case "queued":
            case "purchasing":
                contentStatus = status;
                break;
            default:
                contentStatus = "none";
                break;
        }

        // The value is turned into text and then parsed, so both the number 0.5 and the string
        // "0.5" give 0.5f. Text that is not a number throws NumberFormatException.
        downloadProgress = Float.valueOf(""+json.get("progress"));

        isPreview = json.getBoolean("is_preview");
    }

    @Nullable
    public static FoundationContext getFoundationContext(@NonNull Context context) {
        if (foundationContext == null) {
            foundationContext = Foundation.createContext(context);
        }
        return foundationContext;
    }

    @NonNull
    public String getContentPath(@NonNull Context context) {
        // For example, mid "42" gives "<external files dir>/downloadedIssues/issue42".
        return context.getExternalFilesDir(null) + "/downloadedIssues/issue" + mid;
    }

    @Nullable
    public String getContentStatus() {
        return contentStatus;
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public boolean getIsPreview() {
        return isPreview;
    }

    @Nullable
    public String getMID() {
        return mid;
    }

    @Nullable
    public String getProductIdentifier() {
        return productId;
    }

    @Nullable
    public String getProductPath(@NonNull Context context) {
        // Any failure, such as a missing manifest or an empty products array, is printed and the
        // method returns null.
        try {
            final String contentPath = getContentPath(context);
            final Release release = new Release(getFoundationContext(context), contentPath);
            return release.getManifest().getProducts()[0].getUri().getPath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
