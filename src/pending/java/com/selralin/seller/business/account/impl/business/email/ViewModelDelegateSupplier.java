package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelDelegateSupplier extends Lambda<JediViewModelDelegate<AddEmailState>> implements Function0<JediViewModelDelegate<AddEmailState>> {
    public static final ViewModelDelegateSupplier INSTANCE = new ViewModelDelegateSupplier();

    public ViewModelDelegateSupplier() {
        super(0);
    }

    @Override
    public final JediViewModelDelegate<AddEmailState> invoke() {
        return new JediViewModelDelegate<>();
    }
}
