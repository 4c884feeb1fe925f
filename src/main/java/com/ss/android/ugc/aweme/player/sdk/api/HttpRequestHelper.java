/*
 * Both helpers return null for any request, null included, without reading it.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Nullable;

public final class HttpRequestHelper {
    public static String getRequestUrl(HttpRequest request) {
        return null;
    }

    @Nullable
    public static Object getRequestBody(HttpRequest request) {
        return null;
    }
}
