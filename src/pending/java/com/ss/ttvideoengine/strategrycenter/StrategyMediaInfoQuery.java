/*
 * Static media-info lookup that, as shown, returns null for any supplier and parameter.
 */
package com.ss.ttvideoengine.strategrycenter;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * mediaInfo 查询辅助类。
 */
public final class StrategyMediaInfoQuery {
    @Nullable
    public static Map queryMediaInfo(IStrategyStateSupplier supplier, StrategyMediaParam p) {
        return null;
    }
}
