/*
 * Wraps an optional HttpConnection and decides whether it is still reusable. The HttpConnection
 * methods forward to the wrapped connection and return 0 or null when there is none. A response
 * counts as usable only when it is fresh by timestamp and its status is 2xx, and awaitConnection
 * lets a caller block on the monitor of data while a connection is still awaited.
 */
package app.download2;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import network.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CachedResponse implements HttpConnection {
    /**
     * Its monitor is what awaitConnection waits on.
     */
    protected Object data;
    private List<HttpHeader> headers;
    private boolean waiting;
    private HttpConnection connection;
    private InputStream stream;
    private long timestamp;

    @Override
    public void disconnect() {
        if(connection != null){
            connection.disconnect();
        }
    }

    @Override
    public int getStatusCode() throws IOException {
        if(connection != null){
            return connection.getStatusCode();
        }
        return 0;
    }

    @Override
    public String getHeader(String name) {
        if(connection != null){
            return connection.getHeader(name);
        }
        return null;
    }

    @Override
    public void cancel() {
        if(connection != null){
            connection.cancel();
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return stream != null ? stream : null;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /**
     * 判断是否为可用连接
     */
    public boolean isResponseValid() {
        try {
            // An IOException while reading the status counts as invalid rather than propagating.
            return connection != null && isSuccessCode(connection.getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Example: with maxCacheTime 5000 ms, a response timestamped 6000 ms ago is stale.
     */
    public boolean isFresh() {
        return System.currentTimeMillis() - timestamp < CacheSettings.maxCacheTime;
    }

    public void awaitConnection() throws InterruptedException {
        synchronized(data) {
            // Waits at most once, and only while waiting is set and no connection exists; it
            // returns on a notify of data or throws InterruptedException.
            if (waiting && connection == null) {
                data.wait();
            }
        }
    }
}
