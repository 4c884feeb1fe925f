/*
 * Wraps AccountAddPhoneFragmentBinding.inflate as a plain function object, so the generic
 * EditPhoneInputFragment can hand it to AbsLoginFragment as bindingInflater.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding

/** Inflates the view binding of the add-phone screen. */
internal object BindingInflater : (LayoutInflater) -> AccountAddPhoneFragmentBinding {

    override fun invoke(inflater: LayoutInflater): AccountAddPhoneFragmentBinding {
        return AccountAddPhoneFragmentBinding.inflate(inflater)
    }
}
