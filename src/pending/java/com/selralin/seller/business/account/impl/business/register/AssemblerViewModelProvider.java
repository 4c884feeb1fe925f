package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.jedi_vm.viewModel.b;
import com.selralin.seller.business.account.impl.business.login.LoginResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a fresh view-model-side b for LoginResult on each call; nothing is cached.
 */
public final class AssemblerViewModelProvider extends Lambda<b<LoginResult>> implements Function0<b<LoginResult>> {
    public static final AssemblerViewModelProvider INSTANCE = new AssemblerViewModelProvider();

    @Override
    public final b<LoginResult> invoke() {
        // Each call returns a new instance; sharing relies on the store, not on this provider.
        return new b<>();
    }

    public AssemblerViewModelProvider() {
        super(0);
    }
}
