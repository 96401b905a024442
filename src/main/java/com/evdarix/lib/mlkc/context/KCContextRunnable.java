/*
 * Callback interface for work that receives a Realm instance to operate on.
 */
package com.evdarix.lib.mlkc.context;

import io.realm.Realm;

public interface KCContextRunnable {

    void run(Realm kcMainRealm);

}
