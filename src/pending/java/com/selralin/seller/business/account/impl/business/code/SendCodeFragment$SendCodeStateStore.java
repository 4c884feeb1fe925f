/*
 * Factory that builds a StateStore for SendCodeState; the class has no fields, so the single
 * INSTANCE can be passed wherever a supplier is needed.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.jedi_vm.viewModel.StateStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty StateStore for SendCodeState on each call.
 */
public final class SendCodeFragment$SendCodeStateStore extends Lambda<StateStore<SendCodeState>> implements Function0<StateStore<SendCodeState>> {
    public static final SendCodeFragment$SendCodeStateStore INSTANCE = new SendCodeFragment$SendCodeStateStore();

    @Override
    public final StateStore<SendCodeState> invoke() {
        // A new store is created on every call, never reused.
        return new StateStore<>();
    }

    public SendCodeFragment$SendCodeStateStore() {
        super(0);
    }
}
