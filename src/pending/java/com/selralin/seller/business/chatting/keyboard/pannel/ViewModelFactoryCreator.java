/*
 * Creates a new AssemViewModelFactory each time it is invoked, through one shared instance that
 * the fragment-scoped view model setup uses.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryCreator extends Lambda implements Function0<AssemViewModelFactory> {
    public static final ViewModelFactoryCreator instance = new ViewModelFactoryCreator();

    public ViewModelFactoryCreator() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public AssemViewModelFactory invoke() {
        return createViewModelFactory();
    }
}
