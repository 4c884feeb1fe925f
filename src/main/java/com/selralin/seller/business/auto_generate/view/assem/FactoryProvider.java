/*
 * Stateless shared supplier of view-model factories for the Activity and Fragment branches in
 * GoodsStateAssem. Each invoke builds a fresh AssemViewModelFactory, and nothing is cached between
 * calls.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    public FactoryProvider() {
        super(0);
    }

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
