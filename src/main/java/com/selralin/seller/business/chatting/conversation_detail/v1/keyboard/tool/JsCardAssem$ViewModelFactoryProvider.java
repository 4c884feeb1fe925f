/*
 * Creates view model factories on demand: each invoke builds a new AssemViewModelFactory. Callers
 * therefore never share a factory, even though the provider itself is a single stateless INSTANCE.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final JsCardAssem$ViewModelFactoryProvider INSTANCE;

    static {
        INSTANCE = new JsCardAssem$ViewModelFactoryProvider();
    }

    public final AssemViewModelFactory getViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public JsCardAssem$ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.getViewModelFactory();
    }
}
