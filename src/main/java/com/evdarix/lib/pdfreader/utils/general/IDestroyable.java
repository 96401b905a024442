package com.evdarix.lib.pdfreader.utils.general;

/**
 * An object holding resources (bitmaps, loads in progress) that it releases when destroyed.
 */
public interface IDestroyable {

    /**
     * Called when the holder is done with the object, to release what it holds.
     */
    void destroy();
}
