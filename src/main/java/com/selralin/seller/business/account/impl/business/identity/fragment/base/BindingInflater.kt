/*
 * Function object that inflates the verify-identity view binding from a layout inflater, so the
 * binding can be built wherever a function value is expected.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountVerifyIdentifyFragmentV2Binding

internal object BindingInflater : (LayoutInflater) -> AccountVerifyIdentifyFragmentV2Binding {
    override fun invoke(layoutInflater: LayoutInflater): AccountVerifyIdentifyFragmentV2Binding {
        return AccountVerifyIdentifyFragmentV2Binding.inflate(layoutInflater)
    }
}
