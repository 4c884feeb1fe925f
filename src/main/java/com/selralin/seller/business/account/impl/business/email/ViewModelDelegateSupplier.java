/*
 * Shared no-argument function that creates a new, empty ViewModelHolder typed to AddEmailState on
 * every call; AddEmailActivity passes its single INSTANCE to the view model delegate.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelDelegateSupplier extends Lambda<ViewModelHolder<AddEmailState>> implements Function0<ViewModelHolder<AddEmailState>> {
    public static final ViewModelDelegateSupplier INSTANCE = new ViewModelDelegateSupplier();

    public ViewModelDelegateSupplier() {
        super(0);
    }

    @Override
    public final ViewModelHolder<AddEmailState> invoke() {
        return new ViewModelHolder<>();
    }
}
