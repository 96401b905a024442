/*
 * Holds the Android context weakly, together with the app and usr identifiers decoded from hex,
 * and asks the native layer for a token derived from them.
 */
package com.evdarix.foundation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class FoundationContext {

  @NonNull
  public WeakReference<Context> contextRef;
  @NonNull
  public final byte[]          app;
  @NonNull
  public final byte[]          usr;

  public FoundationContext(Context context, String app, String usr) {
    // Held weakly so this object does not keep an Activity alive; getContext returns null once the
    // context is collected.
    this.contextRef = new WeakReference<Context>(context);
    this.app = HexBin.decode(app);
    this.usr = HexBin.decode(usr);
  }

  @NonNull
  public byte[] getApp() {
    return this.app;
  }

  @Nullable
  public Context getContext() {
    return this.contextRef.get();
  }

  /**
   * The native call fills 16 bytes, which are returned as 32 upper-case hex characters.
   */
  public String getToken() {
    byte[] token;
    token = new byte[16];
    CLayer.mlu_get_token(token, this.app, this.usr);

    return HexBin.encode(token);
  }

  @NonNull
  public byte[] getUsr() {
    return this.usr;
  }
}
