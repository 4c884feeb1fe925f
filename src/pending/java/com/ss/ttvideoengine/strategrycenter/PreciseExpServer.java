/*
 * Adapts IPreciseExpService by forwarding each typed lookup to the mPreciseExpService held by a
 * StrategyHelper. The helper is reached only through a weak reference. When the helper has been
 * collected, or has no service set, each getter returns a fixed fallback: zero for numbers, false
 * for booleans and an empty string for strings.
 */
package com.ss.ttvideoengine.strategrycenter;

import com.bytedance.vcloud.strategy.IPreciseExpService;

import java.lang.ref.WeakReference;

public class PreciseExpServer implements IPreciseExpService {
    /**
     * Weak, so holding this adapter does not keep the helper alive.
     */
    private final WeakReference<StrategyHelper> mHelper;
    /**
     * Package-private: only code in this package can create one.
     */
    PreciseExpServer(StrategyHelper helper) {
        mHelper = new WeakReference<>(helper);
    }

    @Override
    public double getDoubleValue(String key) {
        // Reads the referent once into a local, so it cannot be cleared between the null check and
        // the forwarded call.
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getDoubleValue(key);
        }
        return 0;
    }

    @Override
    public boolean getBooleanValue(String key) {
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getBooleanValue(key);
        }
        return false;
    }

    @Override
    public float getFloatValue(String key) {
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getFloatValue(key);
        }
        return 0;
    }

    @Override
    public int getIntValue(String key) {
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getIntValue(key);
        }
        return 0;
    }

    @Override
    public long getLongValue(String key) {
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getLongValue(key);
        }
        return 0;
    }

    @Override
    public String getStringValue(String key) {
        StrategyHelper helper = mHelper.get();
        if (null != helper && null != helper.mPreciseExpService) {
            return helper.mPreciseExpService.getStringValue(key);
        }
        // Returns an empty string rather than null on this fallback path.
        return "";
    }
}
