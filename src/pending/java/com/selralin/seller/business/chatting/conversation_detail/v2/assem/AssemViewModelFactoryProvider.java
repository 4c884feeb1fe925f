/*
 * Hands out the ViewModelProvider.Factory that the assem itself exposes, queried again on each
 * invoke, so nothing is cached in this object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {

    final Assem assem;

    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.assem.getViewModelFactory();
    }

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemViewModelFactory();
    }
}
