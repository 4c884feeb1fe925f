/*
 * Supplies the Assem's own ViewModelStore for the self-scope branch, so view models in that scope
 * are kept in the Assem's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreGetter extends Lambda implements Function0 {
    final Assem $assem;

    @Override
    public Object invoke() {
        return getViewModelStore();
    }

    public final ViewModelStore getViewModelStore() {
        // The store is read from the Assem on each invoke, not captured in the constructor.
        return this.$assem.getViewModelStore();
    }

    public AssemViewModelStoreGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }
}
