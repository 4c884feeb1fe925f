/*
 * Static logging hooks for preload events, each taking an optional PreloadListener as its first
 * argument followed by the event's details. Every method has an empty body, so a call neither
 * reaches the listener nor records anything. A null listener or null strings are therefore
 * accepted without any check.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONObject;

public final class PreloadEventLogger {
    public static void logPreloadList(@Nullable final PreloadListener preloadListener, @Nullable final List list) {
    }

    public static void logPreloadStart(@Nullable final PreloadListener preloadListener, @Nullable final String s, final long n, final long n2, @Nullable final String s2) {
    }

    public static void logPreloadError(@Nullable final PreloadListener preloadListener, @Nullable final String s, @Nullable final String s2, final int n, @Nullable final String s3) {
    }

    public static void logPreloadFinish(@Nullable final PreloadListener preloadListener, @Nullable final String s, final long n, final long n2, @Nullable final String s2) {
    }

    public static void logCacheHit(@Nullable final PreloadListener preloadListener, @Nullable final String s, @Nullable final String s2, final long n, final long n2) {
    }

    public static void logBytesLoaded(@Nullable final PreloadListener preloadListener, final long n, final long n2, @Nullable final String s) {
    }

    /**
     * The JSON object is marked non-null, unlike the other arguments. The integer ahead of it
     * lines up with the first parameter of PreloadListener.onJsonEvent.
     */
    public static void logJsonEvent(@Nullable final PreloadListener preloadListener, final int n, @NonNull final JSONObject jsonObject) {
    }

    public static void logUrl(@Nullable final PreloadListener preloadListener, @Nullable final String s) {
    }

    public static void logProgress(@Nullable final PreloadListener preloadListener, @Nullable final String s, final int n, final int n2, @Nullable final String s2) {
    }
}
