/*
 * Lazily created singleton that supplies the IVideoPreloadConfig. An explicitly set config wins;
 * otherwise one is built from injected objects, and either way it is wrapped in
 * SafetyVideoPreloadConfig.
 */
package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.aweme.video.preload.api.impl.SafetyVideoPreloadConfig;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;

public class PlayerConfigHolder {
    private static IVideoPreloadConfig config;

    private PlayerConfigHolder() {
    }

    /**
     * When no config has been set, each call builds a fresh wrapper around the injected config.
     * The result is not cached, so repeated calls return distinct objects.
     */
    public IVideoPreloadConfig getConfig() {
        if (config != null) {
            return config;
        }
        IVideoPreloadConfig injection = getInjection();
        return new SafetyVideoPreloadConfig(getInjectWrapper().wrap(injection));
    }

    private IVideoPreloadConfig getInjection() {
        return InjectedConfigManager.getConfig(IVideoPreloadConfig.class);
    }

    private IVideoPreloadConfigInjectWrapper getInjectWrapper() {
        return InjectedConfigManager.getConfig(IVideoPreloadConfigInjectWrapper.class);
    }

    /**
     * Writes a static field, so the value applies to every caller of getInstance, not just this
     * instance.
     */
    public void setConfig(IVideoPreloadConfig config) {
        PlayerConfigHolder.config = new SafetyVideoPreloadConfig(config);
    }

    /**
     * Holder class: the instance is created on first getInstance call, relying on JVM class
     * initialization for thread-safe one-time construction.
     */
    private static class InstanceHolder {
        private static PlayerConfigHolder instance = new PlayerConfigHolder();
    }

    public static PlayerConfigHolder getInstance() {
        return InstanceHolder.instance;
    }
}
