/* Part of the Play billing stand-in (the Play Store's billing service can't be reached here; see README): only the
   members that KCGooglePlayPurchaseBackend and its tasks call. */
package com.evdarix.lib.mlkc.utilities.purchase.backend.googleplay.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.receivedBroadcast();
    }
}
