/*
 * Portrait lookup contract: a nullable string per key, a void call that adds a group config map
 * with a list of values, and a nullable map returned for a given map. PlayerConfigProvider hands
 * one out.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface PortraitProvider {
    @Nullable
    String getPortrait(@NonNull String content);

    void addGroupConfig(@NonNull Map<String, String> config, @NonNull List<String> params);

    @Nullable
    Map<String, String> getPortraits(@NonNull Map<String, String> portraits);
}
