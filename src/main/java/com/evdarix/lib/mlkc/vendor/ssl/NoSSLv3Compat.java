/*
 * Wraps the SSL sockets made by the platform's default HTTPS socket factory so that a request to
 * enable only SSLv3 becomes the socket's currently enabled protocols without SSLv3. NoSSLv3Factory
 * forwards each createSocket and cipher-suite call to the default factory and passes every created
 * socket through wrapSocket. NoSSLv3Socket then intercepts setEnabledProtocols before handing the
 * final array to DelegateSSLSocket.
 */
package com.evdarix.lib.mlkc.vendor.ssl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NoSSLv3Compat {

    public static class NoSSLv3Factory extends SSLSocketFactory {
        /**
         * Captured once per factory instance, so a later change to the default factory does not
         * affect an existing instance.
         */
        public final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

        public NoSSLv3Factory() {
        }

        /**
         * Only SSLSocket instances are wrapped; any other socket is returned unchanged.
         */
        public static Socket wrapSocket(Socket socket){
            if (socket instanceof SSLSocket){
                socket = new NoSSLv3Socket((SSLSocket) socket);
            }
            return socket;
        }


        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return wrapSocket(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return wrapSocket(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return wrapSocket(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return wrapSocket(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return wrapSocket(delegate.createSocket(address, port, localAddress, localPort));
        }
    }



    public static class NoSSLv3Socket extends DelegateSSLSocket {

        public NoSSLv3Socket(@NonNull SSLSocket delegate) {
            super(delegate);
        }

        @Override
        public void setEnabledProtocols(@Nullable String[] protocols) {
            // Only the exact one-element request ["SSLv3"] is rewritten; null, empty or longer
            // arrays go to the delegate untouched.
            if (protocols != null && protocols.length == 1 && "SSLv3".equals(protocols[0])) {
                // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
                // remove would throw.
                List<String> enabledProtocols = new ArrayList<>(Arrays.asList(delegate.getEnabledProtocols()));
                // Example: enabled [TLSv1, SSLv3] becomes [TLSv1]. With a single enabled protocol
                // the list is kept as is, even if it is SSLv3, so the socket is never left with
                // none.
                if (enabledProtocols.size() > 1) {
                    enabledProtocols.remove("SSLv3");
                    VolleyLog.d("Removed SSLv3 from enabled protocols");
                } else {
                    VolleyLog.d("SSL stuck with protocol available for " + enabledProtocols);
                }
                protocols = enabledProtocols.toArray(new String[enabledProtocols.size()]);
            }
            super.setEnabledProtocols(protocols);
        }
    }


}
