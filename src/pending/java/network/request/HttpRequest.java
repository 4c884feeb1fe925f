/*
 * Describes an HTTP request as public fields and pairs it with a mutable builder. A builder starts
 * empty or comes from an existing request via toBuilder, collects url, method, params and headers,
 * and then produces a new request through build, buildGet or buildPost. Both constructors leave
 * body null, and only secure and timestamp can change after construction.
 */
package network.request;

import android.text.TextUtils;

import app.common2.HttpHeader;

import app.preload.Preloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpRequest {

    public final String url;
    public final String method;
    public final Map<String, String> params;
    public final JSONObject body;
    public boolean secure;
    public final String tag;
    public final String extra;
    public final List<HttpHeader> headers;
    public long timestamp = 0;

    public HttpRequest(String url, String method, Map<String, String> params,
                       List<HttpHeader> headers) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.headers = headers;
        this.body = null;
        this.tag = null;
        this.extra = null;
    }

    public HttpRequestBuilder toBuilder() {
        return new HttpRequestBuilder(this);
    }

    public String getParam(String key) {
        // Returns null both when there is no params map and when the key is absent.
        if (params == null) return null;
        return params.get(key);
    }

    public HttpRequest(String url, String method, Map<String, String> params,
                       List<HttpHeader> headers, String tag, String extra) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.tag = tag;
        this.extra = extra;
        this.headers = headers;
        this.body = null;
    }

    public static class HttpRequestBuilder {

        private String url;
        private String method;
        private Map<String, String> params;
        private String tag;
        private List<HttpHeader> headers;
        private String extra;
        private boolean secure;

        public HttpRequestBuilder() {}

        /**
         * A null header is ignored, and the list is created on first use.
         */
        public HttpRequestBuilder addHeader(HttpHeader header) {
            if (header == null) return this;
            if (headers == null) headers = new ArrayList<>();
            headers.add(header);
            return this;
        }

        public HttpRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap == null || headerMap.isEmpty()) return this;
            if (headers == null) headers = new ArrayList<>();
            // Each map entry becomes one HttpHeader, added in the map's iteration order.
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headers.add(new HttpHeader(entry.getKey(), entry.getValue()));
            }
            return this;
        }

        /**
         * Copies references, not collections: the builder shares the request's params map and
         * headers list. When those were non-null, addParam, addHeader or mergeParams on this
         * builder also change the source request's collections.
         */
        public HttpRequestBuilder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.params = request.params;
            this.headers = request.headers;
            this.tag = request.tag;
            this.extra = request.extra;
            this.secure = request.secure;
        }

        public HttpRequest build() {
            // A null or empty method becomes "get" and stays on the builder for later builds.
            if (TextUtils.isEmpty(method)) method = "get";
            // build is the only path that carries tag and extra into the new request.
            HttpRequest request = new HttpRequest(url, method, params, headers, tag, extra);
            request.secure = secure;
            return request;
        }

        public HttpRequestBuilder addMultiLoginParam() {
            if (params == null) {
                params = new HashMap<>();
            }
            // The params map is created even when multi-login is off, so a later build always sees
            // a non-null map.
            if (Preloader.getInstance().isMultiLoginEnabled()) {
                params.put("multi_login", "1");
            }
            return this;
        }

        public HttpRequest buildGet() {
            // Forces the method and uses the four-argument constructor, so this builder's tag and
            // extra are dropped. buildPost does the same with "post".
            this.method = "get";
            HttpRequest request = new HttpRequest(url, method, params, headers);
            request.secure = secure;
            return request;
        }

        public HttpRequestBuilder addParam(String key, String value) {
            if (params == null) params = new HashMap<>();
            params.put(key, value);
            return this;
        }

        public HttpRequestBuilder setParams(Map<String, String> params) {
            // With no map yet, the caller's map is adopted by reference, and later addParam calls
            // write into it. Otherwise its entries are copied in and replace equal keys. A null
            // argument is ignored.
            if (this.params == null) {
                this.params = params;
            } else if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Source entries are copied as they are. Override entries then win, but only when the key
         * is non-empty and the value non-null. Example: source {a=1, b=2} with override {b=3,
         * c=null, plus an empty key mapped to 4} leaves {a=1, b=3}.
         */
        public HttpRequestBuilder mergeParams(Map<String, String> sourceParams, Map<String, String> overrideParams) {
            if (params == null) params = new HashMap<>();
            if (sourceParams != null) {
                for (Map.Entry<String, String> entry : sourceParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            if (overrideParams != null && !overrideParams.isEmpty()) {
                Set<String> keys = overrideParams.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)
                        && overrideParams.get(key) != null) {
                        params.put(key, overrideParams.get(key));
                    }
                }
            }
            return this;
        }

        public HttpRequest buildPost() {
            this.method = "post";
            HttpRequest request = new HttpRequest(url, method, params, headers);
            request.secure = secure;
            return request;
        }

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
