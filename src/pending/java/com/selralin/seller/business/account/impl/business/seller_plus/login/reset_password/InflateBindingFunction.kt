/*
 * Adapts AccountTokoSetPasswordFragmentBinding.inflate into a (LayoutInflater) -> binding
 * function, so code expecting such a function can create this binding from a LayoutInflater alone.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountTokoSetPasswordFragmentBinding
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to AccountTokoSetPasswordFragmentBinding::inflate
internal object InflateBindingFunction : FunctionReferenceImpl(1, AccountTokoSetPasswordFragmentBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/selralin/seller/business/account/impl/databinding/AccountTokoSetPasswordFragmentBinding;", 0), (LayoutInflater) -> AccountTokoSetPasswordFragmentBinding {
    override fun invoke(p0: LayoutInflater): AccountTokoSetPasswordFragmentBinding {
        // Calls the one-argument inflate overload, matching the arity 1 and the signature string
        // given to the constructor; a different overload would make that metadata wrong.
        return AccountTokoSetPasswordFragmentBinding.inflate(p0)
    }
}
