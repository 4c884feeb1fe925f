/*
 * Factory for LoginResult state stores: each invoke builds a fresh StateStore, and because the
 * lambda holds no fields one INSTANCE can be shared.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.jedi_vm.viewModel.StateStore;
import com.selralin.seller.business.account.impl.business.login.LoginResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty LoginResult StateStore each time it is called.
 */
public final class SendCodeFragment$LoginResultStore extends Lambda<StateStore<LoginResult>> implements Function0<StateStore<LoginResult>> {
    public static final SendCodeFragment$LoginResultStore INSTANCE = new SendCodeFragment$LoginResultStore();

    @Override
    public final StateStore<LoginResult> invoke() {
        // Nothing is cached, so two calls give two distinct store objects and a caller needing one
        // store must keep the first result.
        return new StateStore<>();
    }

    public SendCodeFragment$LoginResultStore() {
        super(0);
    }
}
