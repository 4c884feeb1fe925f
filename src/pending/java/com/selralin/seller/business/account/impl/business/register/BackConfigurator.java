package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.i18n.android.magellan.basecomponent.ui.a.c;
import com.bytedance.i18n.android.magellan.basecomponent.ui.a.e.b;

import i.d0.c.l_2;
import i.d0.d.n_2;
import i.d0.d.o_2;
import i.w;

/**
 * Configures the activity's form by applying DefaultFormConfig; returns Unit, as the l_2 contract
 * requires.
 */
final class BackConfigurator extends o_2 implements l_2 {
    public static final BackConfigurator INSTANCE = new BackConfigurator();

    BackConfigurator() {
        super(1);
    }

    public final void configureForm(c<b> configurator) {
        n_2.g(configurator, "$this$null");
        configurator.a(DefaultFormConfig.INSTANCE);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast assumes the framework always passes a c; any other type throws
        // ClassCastException.
        configureForm((c) obj);
        return w.a;
    }
}
