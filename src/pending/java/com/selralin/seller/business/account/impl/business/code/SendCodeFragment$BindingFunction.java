/*
 * A singleton function reference to AccountSendCodeFragmentBinding.bind that turns an inflated
 * View into its binding object; the constructor's strings name the target method and its JVM
 * signature for reflection.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.functions.Function1;
import android.view.View;

import com.selralin.seller.business.account.impl.databinding.AccountSendCodeFragmentBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class SendCodeFragment$BindingFunction extends FunctionReferenceImpl implements Function1<View, AccountSendCodeFragmentBinding> {
    public static final SendCodeFragment$BindingFunction INSTANCE = new SendCodeFragment$BindingFunction();

    SendCodeFragment$BindingFunction() {
        super(1, AccountSendCodeFragmentBinding.class, "bind", "bind(Landroid/view/View;)Lcom/selralin/seller/business/account/impl/databinding/AccountSendCodeFragmentBinding;", 0);
    }

    @Override
    public final AccountSendCodeFragmentBinding invoke(View view) {
        // A null view fails here with an exception naming "p0", so bind only ever receives a
        // non-null view.
        Intrinsics.checkNotNullParameter(view, "p0");
        return AccountSendCodeFragmentBinding.bind(view);
    }
}
