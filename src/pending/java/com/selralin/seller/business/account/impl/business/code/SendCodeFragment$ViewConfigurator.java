/*
 * A one-argument configuration function that adds the Item supplier to a ConfigBuilder; invoke
 * casts the untyped argument and returns Unit, since the work is done as a side effect on the
 * builder.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.i18n.android.magellan.basecomponent.ui.config.ConfigBuilder;
import com.bytedance.i18n.android.magellan.basecomponent.ui.config.target.ConfigTarget;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SendCodeFragment$ViewConfigurator extends Lambda implements Function1 {
    public static final SendCodeFragment$ViewConfigurator INSTANCE = new SendCodeFragment$ViewConfigurator();

    public final void configure(ConfigBuilder<ConfigTarget> builder) {
        // Throws if the builder is null, before anything is added.
        Intrinsics.checkNotNullParameter(builder, "$this$null");
        // The supplier object is added, not a ToggleConfigItem; a new item is created only when
        // that supplier is invoked.
        builder.add(SendCodeFragment$ViewConfigurator$Item.INSTANCE);
    }

    @Override // i.d0.c.l_2
    public Object invoke(Object obj) {
        configure((ConfigBuilder) obj);
        return Unit.INSTANCE;
    }

    SendCodeFragment$ViewConfigurator() {
        super(1);
    }
}
