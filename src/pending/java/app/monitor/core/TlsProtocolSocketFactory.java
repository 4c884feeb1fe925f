/*
 * Wraps another SSLSocketFactory, forwarding every socket creation and cipher-suite query to
 * delegate and limiting each created SSLSocket to the protocol list in ENABLED_PROTOCOLS. delegate
 * is package-visible and is not assigned in this class, so it must be set before any method runs,
 * or the call throws NullPointerException.
 */
package app.monitor.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class TlsProtocolSocketFactory extends SSLSocketFactory {
    /**
     * SSLSocket.setEnabledProtocols throws IllegalArgumentException if this name is not supported
     * by the socket.
     */
    private static final String[] ENABLED_PROTOCOLS = {(String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{})};

    SSLSocketFactory delegate;

    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port));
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
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException, UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }


    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));

    }

    /**
     * Sockets that are not SSLSocket pass through unchanged; the limit is applied after creation,
     * before the handshake, which starts on first I/O or startHandshake.
     */
    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }

        return socket;
    }
}
