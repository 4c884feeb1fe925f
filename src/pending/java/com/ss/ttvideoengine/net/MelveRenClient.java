/*
 * Adapts an injected HttpRequest to the TTVNetClient contract. Each startTask overload picks a
 * request style on the wrapped client: JSON POST with a timeout, parameter POST, or GET. It wraps
 * the caller's CompletionListener in a callback that hands back the JSON result, and cancel is
 * delegated to the same client.
 */
package com.ss.ttvideoengine.net;

import com.ss.android.ugc.aweme.player.sdk.api.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

public class MelveRenClient extends TTVNetClient {

    /**
     * Shared by every startTask overload and by cancel.
     */
    private HttpRequest mNetClientImpl;

    public MelveRenClient(HttpRequest request) {
        mNetClientImpl = request;
    }

    /**
     * Builds a fresh callback for each request, so each listener gets only its own request's
     * result.
     */
    private HttpRequest.HttpCallback genListener(final CompletionListener listener) {
        return new HttpRequest.HttpCallback() {

            @Override
            public void onCompletion(JSONObject jsonObject, HttpRequest.HttpRequestError httpRequestError) {
                listener.onCompletion(jsonObject, null);
            }
        };
    }

    @Override
    public void cancel() {
        mNetClientImpl.cancel();
    }

    @Override
    public void startTask(String url, Map<String, String> params,
            JSONObject json, int timeout, final CompletionListener listener) {
        mNetClientImpl.postJsonAsync(url, params, json, timeout, genListener(listener));
    }

    @Override
    public void startTask(String url, Map<String, String> params, final CompletionListener listener) {
        mNetClientImpl.postAsync(url, params, genListener(listener));
    }

    @Override
    public void startTask(String url, final CompletionListener listener) {
        // The URL-only overload issues a GET rather than a POST.
        mNetClientImpl.getAsync(url, genListener(listener));
    }
}
