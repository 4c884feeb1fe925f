package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.i18n.android.magellan.basecomponent.ui.config.ConfigBuilder;
import com.bytedance.i18n.android.magellan.basecomponent.ui.config.target.ConfigTarget;

import i.d0.c.l_2;
import i.d0.d.n_2;
import i.d0.d.o_2;
import i.w;

/**
 * Configuration block for the fragment's UI config, applied to a ConfigBuilder and returning Unit.
 */
final class SendCodeFragment$ViewConfigurator extends o_2 implements l_2 {
    public static final SendCodeFragment$ViewConfigurator INSTANCE = new SendCodeFragment$ViewConfigurator();

    public final void configure(ConfigBuilder<ConfigTarget> builder) {
        n_2.g(builder, "$this$null");
        // Registers a lazily built item; the builder calls the provider, not this method, to
        // create it.
        builder.add(SendCodeFragment$ViewConfigurator$Item.INSTANCE);
    }

    @Override // i.d0.c.l_2
    public Object invoke(Object obj) {
        configure((ConfigBuilder) obj);
        return w.a;
    }

    SendCodeFragment$ViewConfigurator() {
        super(1);
    }
}
