/*
 * Defers reading an Assem's ViewModelProvider.Factory: each invoke calls viewModelFactory on the
 * captured Assem, so the factory is taken at call time rather than when this object is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider2 extends Lambda implements Function0<ViewModelProvider.Factory> {

    /**
     * The Assem is fixed at construction; every factory returned comes from this one Assem.
     */
    final Assem assem;

    public final ViewModelProvider.Factory provideViewModelFactory() {
        return assem.viewModelFactory();
    }

    public ViewModelFactoryProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return this.provideViewModelFactory();
    }
}
