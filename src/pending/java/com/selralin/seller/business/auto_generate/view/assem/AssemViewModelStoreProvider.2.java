package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * This uses the assem's own store, so the view model lives only as long as this assem.
 */
public final class AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $this_assemViewModelStore;

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.$this_assemViewModelStore = assem;
    }

    public final ViewModelStore getAssemViewModelStore() {
        return this.$this_assemViewModelStore.getViewModelStore();
    }

    @Override
    public Object invoke() {
        return getAssemViewModelStore();
    }
}
