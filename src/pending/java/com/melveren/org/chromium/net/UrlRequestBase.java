/*
 * Abstract request type with setup calls (headers, priority, range, timeout, traffic tag), control
 * calls (open, start, read, cancel, dispose) and hooks with empty default bodies. ResponseCallback
 * receives the response stages: headers, redirects, response start, reads, success and errors,
 * each with the request and its UrlResponseInfo. ConfigBuilder and StatusListener are small nested
 * contracts for queue and retry limits and for status codes.
 */
package com.melveren.org.chromium.net;

import java.nio.ByteBuffer;

public abstract class UrlRequestBase {

    /**
     * Error, header and read callbacks are declared to throw Exception, so the code that calls
     * them must catch whatever an implementation throws.
     */
    public static abstract class ResponseCallback {
        public abstract void onErrorReceived(UrlRequestBase request, UrlResponseInfo info, String error) throws Exception;

        public abstract void onHeaderReceived(UrlRequestBase request, UrlResponseInfo info, String key, String value) throws Exception;

        public abstract void onReadCompleted(UrlRequestBase request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception;

        public abstract void onRedirectReceived(UrlRequestBase request, UrlResponseInfo info, RedirectInfo redirectInfo);

        public abstract void onResponseStarted(UrlRequestBase request, UrlResponseInfo info);

        public abstract void onSucceeded(UrlRequestBase request, UrlResponseInfo info);
    }

    /**
     * Each setter returns a ConfigBuilder, so UploadRequest.Builder inherits these four and can
     * chain them with its own setters.
     */
    public static abstract class ConfigBuilder {
        public abstract ConfigBuilder setMaxLevel(int i);

        public abstract ConfigBuilder setMaxQueueSize(int i);

        public abstract ConfigBuilder setMaxRetries(int i);

        public abstract ConfigBuilder setMinLevel(int i);
    }

    public abstract void addHeader(String k, String v);

    /**
     * close, reportError and onStatusChanged have empty default bodies. A subclass that does not
     * override them ignores these calls.
     */
    public void close() {
    }

    public abstract void dispose();

    public abstract void setHeader(String k, String v);

    public abstract void setPriority(int i);

    /**
     * Together with setStartOffset, this bounds the requested byte range, but the shown code does
     * not say whether the end value is inclusive.
     */
    public abstract void setRangeEnd(long end);

    public abstract void setTimeoutMillis(long j);

    public abstract void setTrafficStatsTag(int i);

    public abstract void start();

    public abstract void cancel();

    public abstract void read(ByteBuffer data);

    public abstract void open();

    public void reportError(String message, Throwable reason) {
    }

    public abstract void setStartOffset(long offset);

    public void onStatusChanged(int status) {
    }

    /**
     * Single-method listener that receives an int status, separate from the onStatusChanged hook
     * on the request itself.
     */
    public static abstract class StatusListener {
        public abstract void onStatus(int i);
    }
}
