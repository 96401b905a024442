package com.evdarix.foundation;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

public class Release {

  @NonNull
  public final Uri             path;
  public @NonNull final ContentManifest manifest;

  public Release(FoundationContext context, @NonNull Uri path) {
    this.path = path;
    this.manifest = new ContentManifest(context, path);
  }

  public Release(FoundationContext context, File inputFile) {
    this(context, Uri.parse("file://" + inputFile.getAbsolutePath()));
  }

  public Release(FoundationContext context, String inputPath) {
    this(context, Uri.parse("file://" + inputPath));
  }

  public static boolean checkIfValid(Uri uri) {
    // Checks for the same manifest.xml that ContentManifest reads, without parsing it.
    return (new File(uri.getPath() + "/manifest.xml")).exists();
  }

  public String getContentType() {
    // Uses the first product only, and throws if the manifest yielded no products.
    return getManifest().getProducts()[0].getContentType();
  }

  public ContentManifest getManifest() {
    return this.manifest;
  }

  public Uri getPath() {
    return this.path;
  }
}
