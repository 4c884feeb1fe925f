/*
 * Supplies one Assem's ViewModelStore as a no-argument function; the store is read from the Assem
 * on each invoke, not captured when the supplier is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final ViewModelStore getAssemViewModelStore() {
        return this.$this_binders.getViewModelStore();
    }

    @Override
    public Object invoke() {
        return getAssemViewModelStore();
    }
}
