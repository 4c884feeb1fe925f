/*
 * Supplies the captured assem's own ViewModelProvider.Factory, which is how view models scoped to
 * the assem get created.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0<ViewModelProvider.Factory> {
    final Assem $assem;

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    /**
     * Reads the factory from the assem on each call rather than caching it at construction.
     */
    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.$assem.getViewModelFactory();
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return getAssemViewModelFactory();
    }
}
