/*
 * Zero-argument function that returns the captured assem's default ViewModelProvider.Factory,
 * fetching it anew on each call instead of storing it at construction.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider2 extends Lambda implements Function0 {
    final Assem $assem;

    public ViewModelFactoryProvider2(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$assem.getDefaultViewModelProviderFactory();
    }
}
