package com.bytedance.ies.peldatia;

import app.experiment.ServiceRegistry;

/**
 * The experiment values of the flags keyed with @SettingsKey: each read goes to the app's
 * experiment store, which answers the flag's @DefaultConfig value until an experiment sets one.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager b() {
        return INSTANCE;
    }

    public boolean a(Class<?> flagClass) {
        return ServiceRegistry.getInstance().getBoolean(flagClass);
    }
}
