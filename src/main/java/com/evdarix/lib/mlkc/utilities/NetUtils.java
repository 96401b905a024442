/*
 * Downloads a URL's content as a String and gives null on any failure.
 */
package com.evdarix.lib.mlkc.utilities;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.net.URL;
import java.net.URLConnection;

public class NetUtils {

    @Nullable
    @WorkerThread
    public static String recoverUrlContent(final String url) {

        String result = null;

        try {
             URLConnection urlc = new URL(url).openConnection();

            urlc.setUseCaches(false);
            urlc.setDefaultUseCaches(false);
            // Timeouts of 2 s to connect and 4 s per read end in the catch, so the method returns
            // null.
            urlc.setConnectTimeout(2000);
            urlc.setReadTimeout(4000);

            result = StreamUtils.toString(urlc.getInputStream());
        }
         catch (Exception e) {
          /*NOP*/
         }
        return result;
    }
}
