/*
 * Wraps AccountAddEmailFragmentBinding's static inflate as a one-argument function reference, so
 * code that takes a LayoutInflater-to-binding function can create this fragment's view binding.
 */
package com.selralin.seller.business.account.impl.business.info_input.email

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1, owner class, name "inflate" and JVM signature describe the referenced method for
 * reflection; the final 0 is passed as flags.
 */
internal object BindingInflater : FunctionReferenceImpl(
    1,
    AccountAddEmailFragmentBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcom/selralin/seller/business/account/impl/databinding/AccountAddEmailFragmentBinding;",
    0
), (LayoutInflater) -> AccountAddEmailFragmentBinding {

    override fun invoke(p0: LayoutInflater): AccountAddEmailFragmentBinding {
        // Inflates with no parent view group, so the caller has to attach the returned root view.
        return AccountAddEmailFragmentBinding.inflate(p0)
    }
}
