/*
 * Declares JNI entry points into the native library "mlclayer", which is loaded once when this
 * class is first initialized. Drivers and open handles are passed around as long values. A driver
 * is obtained from a key path plus app and usr bytes, and handles are then opened, read and closed
 * against that driver.
 */
package com.evdarix.foundation;

public class CLayer {
    static {
        System.loadLibrary("mlclayer");
    }
    
    public static final native long mlu_driver_fcntl_getsize(long driver, long error);
    public static final native long mlu_driver_pread(long driver, long driverHandle, byte[] buffer, long position, long count);
    public static final native long mlu_driver_read(long driver, long driverHandle, byte[] buffer, long count);
    public static final native long mlu_driver_open(long driver, String path);    
    public static final native void mlu_driver_close(long driver, long driverHandle);
    public static final native long mlu_get_or_create_driver(String keyPath, byte[] app, byte[] usr);
    public static final native void mlu_get_token(byte[] token, byte[] app, byte[] usr);

    public static final native void mlu_purge_drivers_cache();
}
