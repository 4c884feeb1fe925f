/*
 * Callback interface told which player configurations are being preloaded, as a list, a
 * config-string pair or a single item.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

public interface PreloadStateListener {
    void onPreloadList(@Nullable final List<PlayerConfig> p0);

    void onPreloadPair(@Nullable final Pair<PlayerConfig, String> p0);

    void onPreloadItem(@Nullable final PlayerConfig p0);
}
