/*
 * Second factory with the same body as the other LoginResult store lambda: invoke returns a new
 * StateStore each time, and the field-less class lets one INSTANCE be reused.
 */
package com.selralin.seller.business.account.impl.business.code;

import com.bytedance.assem.jedi_vm.viewModel.StateStore;
import com.selralin.seller.business.account.impl.business.login.LoginResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new LoginResult store for the activity-scoped view model.
 */
public final class SendCodeFragment$LoginResultStore2 extends Lambda<StateStore<LoginResult>> implements Function0<StateStore<LoginResult>> {
    public static final SendCodeFragment$LoginResultStore2 INSTANCE = new SendCodeFragment$LoginResultStore2();

    @Override
    public final StateStore<LoginResult> invoke() {
        // Each call allocates a distinct store; nothing here is cached.
        return new StateStore<>();
    }

    public SendCodeFragment$LoginResultStore2() {
        super(0);
    }
}
