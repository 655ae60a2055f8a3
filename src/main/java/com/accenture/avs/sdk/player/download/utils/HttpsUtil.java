package com.accenture.avs.sdk.player.download.utils;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The class provides a static method of enabling the TLS layer on OS API levels lower than 20
 */
public class HttpsUtil {

    /**
     * The static method for enabling the TLS on OS API levels lower than 20
     */
    public static void enableTLSForPreLollipop() {

        // Only API level 19 and below are affected. There, TLS 1.1 and 1.2 are supported but not
        // enabled by default on client sockets.
        if (Build.VERSION.SDK_INT <= 19)
            setupWrappedDefaultSSLSocketFactory();
    }

    /**
     * Sets the instance of the wrapped factory to the HttpsURLConnection
     */
    private static void setupWrappedDefaultSSLSocketFactory() {

        // This is process-wide and applies to HttpsURLConnection instances created after this
        // call. Each call wraps whatever factory is the default at that moment.
        HttpsURLConnection.setDefaultSSLSocketFactory(getWrappedDefaultFactory());
    }

    /**
     * Wraps the default SSL socket factory of HttpsURLConnection and enables TLS protocols on the created sockets
     */
    private static SSLSocketFactory getWrappedDefaultFactory() {

        return new SSLSocketFactory() {

            // The default is captured when the wrapper is built, before it is installed. Reading
            // it later would return the wrapper itself and recurse.
            private SSLSocketFactory mDefaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

            @Override
            public String[] getDefaultCipherSuites() {
                // Cipher suites pass through unchanged; only the enabled protocols differ from the
                // wrapped factory.
                return mDefaultFactory.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return mDefaultFactory.getSupportedCipherSuites();
            }

            @Override
            public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
                // This overload layers TLS over an already connected socket, and its protocols are
                // set the same way.
                Socket ss = mDefaultFactory.createSocket(s, host, port, autoClose);
                makeSocketTLSv1xCapable(ss);
                return ss;
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
                Socket ss = mDefaultFactory.createSocket(host, port);
                makeSocketTLSv1xCapable(ss);
                return ss;
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
                Socket ss = mDefaultFactory.createSocket(host, port, localHost, localPort);
                makeSocketTLSv1xCapable(ss);
                return ss;
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                Socket ss = mDefaultFactory.createSocket(host, port);
                makeSocketTLSv1xCapable(ss);
                return ss;
            }

            @Override
            public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
                Socket ss = mDefaultFactory.createSocket(address, port, localAddress, localPort);
                makeSocketTLSv1xCapable(ss);
                return ss;
            }

            /**
             * Setting the TLS protocol options
             *
             * @param socket - the socket instance
             */
            void makeSocketTLSv1xCapable(Socket socket) {
                // Non-SSL sockets are returned untouched. For SSL sockets, the listed protocols
                // replace the enabled set. setEnabledProtocols throws IllegalArgumentException if
                // the platform lacks one of these names.
                if (socket instanceof SSLSocket) {
                    ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
                }
            }
        };

    }
}
