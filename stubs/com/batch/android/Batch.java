/* Stand-in for the Batch SDK's user API (com.batch.android, not served by Maven Central), with only what BatchListener
   calls. Batch's servers can't be reached here: what the SDK would send them (the user's identifier, once saved, and
   the events tracked) goes to the device's log, under the tag "Batch". */
package com.batch.android;

import android.util.Log;

import com.batch.android.json.JSONObject;

public final class Batch {

    public static final class User {

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event, String label, JSONObject data) {
            Log.i("Batch", "event " + event + " " + label + " " + data);
        }
    }
}
