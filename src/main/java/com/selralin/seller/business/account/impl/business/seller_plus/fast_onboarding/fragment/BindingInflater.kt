/*
 * Turns a LayoutInflater into the error page's generated view binding, inflated without a parent
 * view; the error fragment passes it to fragmentInflateBinding.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountTokoErrorLinkedFragmentBinding

object BindingInflater : (LayoutInflater) -> AccountTokoErrorLinkedFragmentBinding {
    override fun invoke(inflater: LayoutInflater): AccountTokoErrorLinkedFragmentBinding {
        return AccountTokoErrorLinkedFragmentBinding.inflate(inflater)
    }
}
