/*
 * Returns the Assem's own ViewModelStore. In the Assem-scope branch of GoodsStateAssem, the view
 * model is stored with this Assem rather than with its fragment or activity.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Assem $assem;

    public AssemStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.$assem.getViewModelStore();
        return viewModelStore;
    }
}
