/*
 * Supplies the captured assem's ViewModelStore, so view models scoped to the assem live in that
 * assem's store.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Assem $assem;

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    /**
     * Reads the store from the assem at call time, not at construction.
     */
    public final ViewModelStore getAssemViewModelStore() {
        return this.$assem.getViewModelStore();
    }

    @Override
    public ViewModelStore invoke() {
        return getAssemViewModelStore();
    }
}
