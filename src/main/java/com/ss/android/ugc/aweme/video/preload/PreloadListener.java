/*
 * Callback contract for preload lifecycle events: start, cancel, cache hit, finish, error, skip,
 * list submission, byte counts, progress and raw JSON events. Implementers get string, long and
 * int details whose parameters carry no names, so their meaning must come from the calling code.
 * PreloadEventLogger takes an instance of this type as the first argument of each of its methods.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

import org.json.JSONObject;

public interface PreloadListener {
    void onPreloadStart(@Nullable final String p0, final long p1, final long p2);

    void onPreloadCancel(@Nullable final String p0);

    void onCacheHit(@Nullable final String p0, @Nullable final String p1, final long p2, final long p3);

    void onPreloadFinish(@Nullable final String p0, final long p1, final long p2, @Nullable final String p3);

    void onPreloadList(@Nullable final List<PlayerConfig> p0);

    void onJsonEvent(final int p0, @NonNull final JSONObject p1);

    void onBytesLoaded(@Nullable final String p0, final long p1, final long p2, @Nullable final String p3);

    void onProgress(final long p0, final long p1, @Nullable final String p2);

    void onPreloadError(@Nullable final String p0, final int p1, final int p2, @Nullable final String p3);

    void onPreloadSkip(@Nullable final String p0, @Nullable final String p1, final int p2, @Nullable final String p3);
}
