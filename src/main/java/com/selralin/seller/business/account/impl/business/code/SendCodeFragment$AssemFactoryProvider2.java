/*
 * A stateless singleton that returns a fresh AssemViewModelFactory each time it is invoked,
 * behaving the same as AssemFactoryProvider.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$AssemFactoryProvider2 extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    /**
     * Shared instance; since no state is held, callers may reuse it freely while still getting
     * distinct factories.
     */
    public static final SendCodeFragment$AssemFactoryProvider2 INSTANCE = new SendCodeFragment$AssemFactoryProvider2();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider2() {
        super(0);
    }
}
