package com.selralin.seller.business.account.impl.business.password.fragment

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountSetPasswordFragmentBinding

/**
 * Inflates AccountSetPasswordFragmentBinding from the inflater alone, so no parent or attach flag
 * is given. It is exposed as a singleton function.
 */
internal object InflateBinding: Function1<LayoutInflater, AccountSetPasswordFragmentBinding> {
    override fun invoke(inflater: LayoutInflater): AccountSetPasswordFragmentBinding {
        return AccountSetPasswordFragmentBinding.inflate(inflater)
    }
}
