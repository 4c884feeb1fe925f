/*
 * Defers access to the Assem's default ViewModelProvider.Factory. invoke calls
 * getDefaultViewModelFactory on the stored Assem each time it runs, so callers get whatever
 * factory the Assem reports at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0<ViewModelProvider.Factory> {
    final Assem $assem;

    public ViewModelFactoryProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return getViewModelFactory();
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.$assem.getDefaultViewModelFactory();
    }
}
