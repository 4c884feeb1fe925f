/*
 * Wraps an Assem's own viewModelFactory call in a Kotlin no-argument function, so the factory is
 * fetched only when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0<ViewModelProvider.Factory> {
    final Assem assem;

    public ViewModelFactoryGetter(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        // Nothing is stored here; each invoke asks the Assem again.
        return this.assem.viewModelFactory();
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return getViewModelFactory();
    }
}
