/*
 * Suspending client that sends a byte body with a content type and headers to a URL, completing
 * with a bodiless HttpResponse.
 */
package app.sdk.core;

import java.util.Map;

import kotlin.Unit;

import network.result.HttpResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;


public interface UploadClient {
    Object send(@NotNull String url, @NotNull byte[] body, @NotNull String contentType, @NotNull Map<String, String> headers, @NotNull Continuation<? super HttpResponse<Unit>> continuation);
}
