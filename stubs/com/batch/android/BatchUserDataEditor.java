/* Stand-in for the Batch SDK's user data editor (com.batch.android, not served by Maven Central): see Batch.java. The
   changes take effect on save(). */
package com.batch.android;

import android.util.Log;

public final class BatchUserDataEditor {
    private String identifier;

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public void save() {
        Log.i("Batch", "identifier " + identifier);
    }
}
