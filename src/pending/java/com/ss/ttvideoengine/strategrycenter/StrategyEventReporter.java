/*
 * Static helpers for passing state and general events to an IStrategyEventListener. As shown, both
 * methods have empty bodies, so no call reaches the listener.
 */
package com.ss.ttvideoengine.strategrycenter;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 事件上报辅助类。
 */
public final class StrategyEventReporter {
    public static void notifyStateEvent(
            IStrategyEventListener l,
            @Nullable String event,
            int status,
            int errorCode,
            @Nullable String errorInfo) {

    }

    public static void notifyEvent(
            IStrategyEventListener l,
            String event,
            @Nullable String vid,
            @Nullable JSONObject extra) {

    }
}
