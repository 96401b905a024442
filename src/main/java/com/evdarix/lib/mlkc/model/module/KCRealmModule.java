package com.evdarix.lib.mlkc.model.module;

import io.realm.annotations.RealmModule;

/**
 * Define realm module for the library
 *
 */
@RealmModule(library = true, allClasses = true)
public class KCRealmModule {
}
