/*
 * Static helpers for querying and reporting portraits. As shown, queryPortrait returns null and
 * reportPortrait does nothing with its service or arguments.
 */
package com.ss.ttvideoengine.strategrycenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Portrait 查询/上报辅助类。
 */
public final class PortraitUtils {
    @Nullable
    public static Map queryPortrait(IPortraitService service, @NonNull Map features) {
        return null; // Stub implementation
    }

    public static void reportPortrait(IPortraitService service, @NonNull Map update, @NonNull List subscribeKeys) {
    }
}
