/*
 * Implements IStrategyStateSupplier with answers that carry no data: every map method returns null
 * and getNetworkSpeed returns zero, so callers must handle a null map.
 */
package com.ss.ttvideoengine.strategrycenter;

import java.util.Map;

public class BaseStrategyStateSupplier implements IStrategyStateSupplier {
    @Override
    public Map<String, Integer> selectBitrate(StrategyMediaParam strategyMediaParam) {
        return null;
    }

    @Override
    public Map<String, Integer> selectBitrate(String param, int info) {
        return null;
    }

    @Override
    public Map<String, Object> mediaInfo(String vid) {
        return null;
    }

    @Override
    public double getNetworkSpeed() {
        return 0;
    }
}
