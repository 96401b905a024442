/*
 * Empty marker type for objects stored in KCContext's listener list.
 */
package com.evdarix.lib.mlkc.context;

public interface KCContextListener {
}
