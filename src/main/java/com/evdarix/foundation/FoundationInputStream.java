/*
 * Exposes the decrypted bytes of one file as a standard InputStream read through the native driver
 * layer. The constructor takes the product's cached driver and opens a handle for the blob path
 * under a shared lock. Reads pass that handle to the native read, and close releases it and purges
 * the native driver cache.
 */
package com.evdarix.foundation;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class FoundationInputStream extends InputStream {

	public static final Object LOCK = new Object();
	public long 				driver;
	public long 				handle;

	public boolean				closed;

	public FoundationInputStream(Product product, String blobPath, String keyPath, byte[] app, byte[] usr) {

		closed = false;
		synchronized(LOCK) {
			driver 	= product.getDriver(blobPath, keyPath, app, usr);
			handle 	= CLayer.mlu_driver_open(driver, blobPath);
		}
	}

	@Override
	public int read(@NonNull final byte b[]) throws IOException {

		long c;
		c = CLayer.mlu_driver_read(driver, handle, b, b.length);

		// A native count of zero is reported as end of stream.
		return (int)(c == 0 ? -1 : c);
	}
	
	@Override
	public int read(@NonNull final byte b[], final int off, final int len) throws IOException {

		final byte[] tmpb = new byte[len];
		long			   c;
		c = CLayer.mlu_driver_read(driver, handle, tmpb, len);
		System.arraycopy(tmpb, 0, b, off, len);

		return (int)(c == 0 ? -1 : c);
	}
					
	@Override
	public int read() throws IOException {

		final byte b[] = new byte[1];
		long		c = CLayer.mlu_driver_read(driver, handle, b, 1);

		// Masking turns a byte such as -1 into 255, so data bytes stay in 0..255 and never collide
		// with the -1 end marker.
		return c == 1 ? b[0] & 0xFF : -1;
	}


	@Override
	public synchronized void close() throws IOException	{

        // The flag makes close run once, whether it is called directly or from finalize.
        if(closed == true)
            return;

        closed = true;
        CLayer.mlu_driver_close(driver, handle);
        CLayer.mlu_purge_drivers_cache();
	}

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();

    }
}
