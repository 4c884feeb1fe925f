/*
 * Zero-argument function returning the view-model factory of a stored assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0<ViewModelProvider.Factory> {

    final Assem assem;

    public ViewModelFactorySupplier(Assem assem) {
        // Arity zero matches Function0.
        super(0);
        this.assem = assem;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Queried on each invoke, so the factory is whatever the assem reports at call time.
        return this.assem.getViewModelFactory();
    }
}
