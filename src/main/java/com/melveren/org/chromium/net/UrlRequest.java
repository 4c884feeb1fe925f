/*
 * Abstract request handle that is started, read into a caller-supplied ByteBuffer, optionally told
 * to follow a redirect, and cancelled or disposed. A nested builder configures it, and a callback
 * receives its results. Every RequestBuilder setter returns a RequestBuilder so calls can chain
 * before build produces the request. Callback2 receives errors, upload or download progress,
 * completed reads and the start of the response.
 */
package com.melveren.org.chromium.net;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public abstract class UrlRequest {

    /**
     * All of its methods are abstract except onRedirectReceived, so a subclass must implement
     * error, progress, read and response-start handling.
     */
    public static abstract class Callback2 {
        public abstract void onError(UrlRequest request, int i, String e);

        public abstract void onProgress(UrlRequest request, String s, long sent, long total, boolean isUpload);

        public abstract void onReadCompleted(UrlRequest request, ByteBuffer buffer, int requestHeader) throws Exception;

        /**
         * This is the only callback with a body, and that body does nothing, so subclasses
         * override it only if they need to react to redirects.
         */
        public void onRedirectReceived(UrlRequest request, String newLocationUrl) {
        }

        public abstract void onResponseStarted(UrlRequest request, int statusCode, String statusText, String headers);
    }

    public abstract void cancel();

    public abstract void dispose();

    public abstract void followRedirect(String url);

    public abstract boolean isDone();

    public abstract void read(ByteBuffer buffer);

    public abstract void start();

    /**
     * Each setter returns the builder rather than void, so a full configuration can be written as
     * one chained expression ending in build.
     */
    public static abstract class RequestBuilder {
        public abstract UrlRequest build();

        public abstract RequestBuilder setAllowDirectConnect(boolean isAllowDirectConnect);

        public abstract RequestBuilder setAllowedHosts(List<String> list);

        public abstract RequestBuilder setByteLimit(long byteLimit);

        public abstract RequestBuilder setCacheKey(String key);

        public abstract RequestBuilder setDeadline(long deadlineMicroseconds);

        public abstract RequestBuilder setDisableCache(boolean isDisableCacheRead);

        public abstract RequestBuilder setExtraHeaders(Map<String, String> headerMap);

        public abstract RequestBuilder setFlags(int requestFlags);

        public abstract RequestBuilder setHeaders(Map<String, String> headerMap);

        public abstract RequestBuilder setHttpMethod(String method);

        public abstract RequestBuilder setPriority(int priority);

        public abstract RequestBuilder setTrafficStatsTag(int tag);
    }
}
