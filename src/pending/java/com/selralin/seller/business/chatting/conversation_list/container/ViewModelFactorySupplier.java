/*
 * Returns the held Assem's ViewModelProvider.Factory on each call, so the factory is read when the
 * supplier is invoked, not when the supplier is created.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory>
        implements Function0<ViewModelProvider.Factory> {
    final Assem assem;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.assem.getViewModelFactory();
    }

    public ViewModelFactorySupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
