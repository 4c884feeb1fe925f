/*
 * Builds a new PrimaryConfig on each invoke, with light mode on and both the status bar and the
 * navigation bar set to the bar_background color resource.
 */
package com.selralin.seller.business.account.impl.business.register;

import kotlin.jvm.functions.Function0;
import activityconfig.ModuleConfig;
import pageconfig.PrimaryConfig;
import com.selralin.seller.business.account.impl.R;

import kotlin.jvm.internal.Lambda;

final class DefaultFormConfig extends Lambda<ModuleConfig> implements Function0<ModuleConfig> {
    public static final DefaultFormConfig INSTANCE = new DefaultFormConfig();

    @Override
    public final ModuleConfig invoke() {
        PrimaryConfig config = new PrimaryConfig();
        config.setLightMode(true);
        // One resource id feeds both bars, so they always share a color.
        int i = R.color.bar_background;
        config.setStatusBarColor(i);
        config.setNavigationBarColor(i);
        return config;
    }

    DefaultFormConfig() {
        super(0);
    }
}
