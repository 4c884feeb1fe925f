/*
 * Configures an activity's module registry by registering DefaultFormConfig. AddPhoneActivity
 * returns this INSTANCE from getConfigurator.
 */
package com.selralin.seller.business.account.impl.business.register;

import activityconfig.ModuleConfigRegistry;
import activityscope.ModuleScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class BackConfigurator extends Lambda implements Function1 {
    public static final BackConfigurator INSTANCE = new BackConfigurator();

    BackConfigurator() {
        super(1);
    }

    public final void configureForm(ModuleConfigRegistry<ModuleScope> configurator) {
        Intrinsics.checkNotNullParameter(configurator, "$this$null");
        configurator.register(DefaultFormConfig.INSTANCE);
    }

    @Override
    public Object invoke(Object obj) {
        configureForm((ModuleConfigRegistry<ModuleScope>) obj);
        return Unit.INSTANCE;
    }
}
