/*
 * Passes a ViewState through unchanged, for use as a config-building function when no change is
 * wanted. The object holds no state, so one shared INSTANCE serves every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$IdentityFunction extends Lambda implements Function1 {
    public static final JsCardAssem$IdentityFunction INSTANCE;

    static {
        INSTANCE = new JsCardAssem$IdentityFunction();
    }

    public JsCardAssem$IdentityFunction() {
        super(1);
    }

    public final ViewState identity(ViewState viewModelConfig) {
        return viewModelConfig;
    }

    @Override
    public Object invoke(Object object) {
        // The argument is cast to ViewState, so any other type passed to invoke raises
        // ClassCastException; null passes through as null.
        return this.identity(((ViewState)object));
    }
}
