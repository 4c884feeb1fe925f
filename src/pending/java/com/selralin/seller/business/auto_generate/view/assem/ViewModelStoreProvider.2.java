/*
 * Zero-argument function that returns the captured assem's ViewModelStore, read from the assem on
 * each call, so this function itself never holds the store.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ViewModelStoreProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$assem.getViewModelStore();
    }
}
