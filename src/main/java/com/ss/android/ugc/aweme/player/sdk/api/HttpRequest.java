/*
 * Describes an HTTP request object: its url, its headers for a content type, cancellation, and a
 * nullable response body. It also offers GET, form POST and JSON POST calls that report to an
 * HttpCallback.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public interface HttpRequest {

    String getUrl();

    Map<String, String> getHeaders(String contentType);

    void cancel();

    void getAsync(String content, HttpRequest.HttpCallback callback);

    void postAsync(String content, Map<String, String> map, HttpRequest.HttpCallback callback);

    @Nullable
    Object getResponseBody();

    void postJsonAsync(String content, Map<String, String> map, JSONObject json, int type, HttpRequest.HttpCallback callback);

    /**
     * Extends Error rather than Exception, so catch (Exception e) blocks do not intercept it.
     */
    class HttpRequestError extends Error {
    }

    interface HttpCallback {

    }
}
