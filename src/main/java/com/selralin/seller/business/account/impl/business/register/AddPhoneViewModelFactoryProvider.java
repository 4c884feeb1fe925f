/*
 * Supplies a new AssemViewModelFactory on every invoke from one shared INSTANCE. AddPhoneActivity
 * passes it to its view model delegate as the factory source.
 */
package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddPhoneViewModelFactoryProvider extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
    public static final AddPhoneViewModelFactoryProvider INSTANCE = new AddPhoneViewModelFactoryProvider();

    @Override
    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }

    public AddPhoneViewModelFactoryProvider() {
        super(0);
    }
}
