/*
 * Works as an identity function on ViewState: after a non-null check the receiver is returned
 * unchanged, so using it where a state transform is expected leaves the state as it is.
 */
package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelConfigIdentity extends Lambda implements Function1 {
    public static final ViewModelConfigIdentity INSTANCE = new ViewModelConfigIdentity();

    public ViewModelConfigIdentity() {
        super(1);
    }

    public final ViewState returnReceiver(ViewState receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return returnReceiver((ViewState) obj);
    }
}
