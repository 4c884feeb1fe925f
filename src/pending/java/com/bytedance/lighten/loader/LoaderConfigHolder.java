/*
 * Holds one static loader config. getConfig returns null until this package calls setConfig.
 */
package com.bytedance.lighten.loader;

import config.LoaderConfig;

public class LoaderConfigHolder {

    private static LoaderConfig config;

    public static LoaderConfig getConfig() {
        return config;
    }

    static void setConfig(LoaderConfig config) {
        LoaderConfigHolder.config = config;
    }
}
