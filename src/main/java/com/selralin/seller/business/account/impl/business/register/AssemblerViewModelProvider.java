/*
 * Creates an empty ViewModelHolder typed to LoginViewModelState on each invoke. AddPhoneActivity
 * hands the shared INSTANCE to its view model delegate, and each call yields a separate holder
 * rather than a shared one.
 */
package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import loginstate.LoginViewModelState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerViewModelProvider extends Lambda<ViewModelHolder<LoginViewModelState>> implements Function0<ViewModelHolder<LoginViewModelState>> {
    public static final AssemblerViewModelProvider INSTANCE = new AssemblerViewModelProvider();

    @Override
    public final ViewModelHolder<LoginViewModelState> invoke() {
        return new ViewModelHolder<>();
    }

    public AssemblerViewModelProvider() {
        super(0);
    }
}
