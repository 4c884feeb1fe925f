/*
 * Zero-argument function returning the view-model store of a stored assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0<ViewModelStore> {

    final Assem assem;

    public ViewModelStoreSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public final ViewModelStore invoke() {
        // Fetched on every invoke rather than kept in a field, so the store is whatever the assem
        // reports at call time.
        return this.assem.getViewModelStore();
    }
}
