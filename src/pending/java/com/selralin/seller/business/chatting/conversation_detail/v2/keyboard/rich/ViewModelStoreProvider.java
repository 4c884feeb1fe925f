/*
 * Supplies the ViewModelStore of the stored Assem on demand. Each invoke calls getViewModelStore
 * again, so nothing is cached here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    /**
     * Set once in the constructor and read on every invoke.
     */
    final Assem $assem;

    public ViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public ViewModelStore invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        return this.$assem.getViewModelStore();
    }
}
