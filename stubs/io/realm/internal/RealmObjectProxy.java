/* Stand-in for Realm Java's proxy interface, as far as the models call it: the in-memory stand-in keeps the models
   themselves, so no model is a proxy (see README). */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
