/* Stand-in for the Batch SDK's user API (com.batch.android, not served by Maven Central), with only what BatchListener
   calls. Batch's servers can't be reached here: the user's identifier, once saved, and the events tracked stay in this
   process, where they can be read. */
package com.batch.android;

import com.batch.android.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Batch {

    public static final class User {
        static String identifier;
        static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event, String label, JSONObject data) {
            events.add(new Object[] {event, label, data});
        }

        /** The identifier saved last (null: none). */
        public static String getIdentifier() {
            return identifier;
        }

        /** The events tracked, each as {name, label, data}. */
        public static List<Object[]> getTrackedEvents() {
            return new ArrayList<>(events);
        }
    }
}
