/*
 * Wraps another SSL socket factory so that the sockets it creates get TLS 1.0, 1.1 and 1.2
 * enabled. Each createSocket overload passes its arguments to the wrapped factory, then runs the
 * result through enableTLSOnSocket. Cipher suite queries are forwarded unchanged.
 */
package com.accenture.avs.sdk.net.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class provide to establish a TLS connection to servers
 * that have more than TLS 1.0 protocol enabled.
 **/
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the constructor; every socket and cipher-suite list comes from this factory.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory(SSLSocketFactory factory) {
        internalSSLSocketFactory = factory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTLSOnSocket(
                internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort)
            throws IOException {
        return enableTLSOnSocket(
                internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    static final String TLS_v1 = "TLSv1";
    static final String TLS_v1_1 = "TLSv1.1";
    static final String TLS_v1_2 = "TLSv1.2";

    private static Socket enableTLSOnSocket(Socket socket) {
        // A socket that is null or not an SSLSocket is returned as it is. Otherwise the enabled
        // protocol list is replaced by exactly these three names, which drops any other protocols
        // the socket had enabled.
        if (socket != null && (socket instanceof SSLSocket) && isTLSServerEnabled((SSLSocket) socket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{TLS_v1, TLS_v1_1, TLS_v1_2});
        }
        return socket;
    }

    private static boolean isTLSServerEnabled(SSLSocket sslSocket) {
        // Returns true as soon as any supported protocol equals one of the three TLS names, so a
        // socket supporting only TLSv1.2 passes. It returns false when the socket supports none of
        // them.
        for (String protocol : sslSocket.getSupportedProtocols()) {
            if (protocol.equals(TLS_v1) || protocol.equals(TLS_v1_1) || protocol.equals(TLS_v1_2)) {
                return true;
            }
        }
        return false;
    }

}
