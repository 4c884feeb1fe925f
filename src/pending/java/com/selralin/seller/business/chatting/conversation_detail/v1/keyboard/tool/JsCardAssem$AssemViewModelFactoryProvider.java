/*
 * Returns the view model factory that a given Assem holds, read through the Assem on each invoke.
 * The provider that constructs a fresh AssemViewModelFactory works differently: this one defers to
 * the Assem's own factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$AssemViewModelFactoryProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.assem.getViewModelFactory();
    }

    public JsCardAssem$AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssemViewModelFactory();
    }
}
