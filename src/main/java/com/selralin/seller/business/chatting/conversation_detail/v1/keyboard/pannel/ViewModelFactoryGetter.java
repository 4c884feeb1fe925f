/*
 * Supplies the Assem's own default ViewModelProvider.Factory for the self-scope branch, so view
 * models there are built by the factory the Assem provides.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        // The factory is read from the Assem on each invoke, not stored when this object is
        // constructed.
        return this.$assem.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
