/*
 * A stateless singleton that creates and returns a new AssemViewModelFactory on each invoke, the
 * same behaviour as the other two factory providers.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$AssemFactoryProvider3 extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    /**
     * Holds no fields, so this single instance is all that is needed; each call still yields a
     * separate factory.
     */
    public static final SendCodeFragment$AssemFactoryProvider3 INSTANCE = new SendCodeFragment$AssemFactoryProvider3();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider3() {
        super(0);
    }
}
