/*
 * Supplies the Assem's own ViewModelStore as a zero-argument function. Assem-scoped view models
 * are therefore kept in the store of that Assem and not in the store of its activity or fragment.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getStore();
    }

    public final ViewModelStore getStore() {
        // getStore and getAssemViewModelStore read the same store from the Assem.
        return this.$assem.getViewModelStore();
    }

    public final ViewModelStore getAssemViewModelStore() {
        return this.$assem.getViewModelStore();
    }
}
