/*
 * A stateless singleton function that builds a new AssemViewModelFactory on every invoke, so no
 * factory instance is shared between calls.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendCodeFragment$AssemFactoryProvider extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    /**
     * The lambda captures nothing, so this one object can serve every caller.
     */
    public static final SendCodeFragment$AssemFactoryProvider INSTANCE = new SendCodeFragment$AssemFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public SendCodeFragment$AssemFactoryProvider() {
        super(0);
    }
}
