/*
 * Zero-argument function that makes a new AssemViewModelFactory on each invoke. FirstOpenAssem
 * uses its INSTANCE in the fragment-scope branch. Its code matches
 * DefaultViewModelFactoryProvider.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createViewModelFactory();
    }
}
