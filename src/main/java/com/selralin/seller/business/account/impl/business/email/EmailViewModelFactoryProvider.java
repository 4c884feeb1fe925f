/*
 * Supplies view model factories through one shared stateless INSTANCE. Every invoke creates a new
 * AssemViewModelFactory, so no two callers receive the same factory object.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailViewModelFactoryProvider extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    public static final EmailViewModelFactoryProvider INSTANCE = new EmailViewModelFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public EmailViewModelFactoryProvider() {
        super(0);
    }
}
