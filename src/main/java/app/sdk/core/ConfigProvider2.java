/*
 * Supplies HeaderSessionData built from two static volatile fields that every instance shares. A
 * write to either field from any thread is seen by later get calls.
 */
package app.sdk.core;

import config3.HeartbeatMode;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ConfigProvider2 implements Provider {
    /**
     * Stays null until it is assigned, so get may pass null overrides to HeaderSessionData.
     */
    public static volatile Map<String, String> cachedOverrides;
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static volatile HeartbeatMode currentPolicy = HeartbeatMode.Never;

    @Override
    @NotNull
    public HeaderSessionData get() {
        return new HeaderSessionData(currentPolicy, cachedOverrides);
    }

    public static final class Companion {
    }
}
