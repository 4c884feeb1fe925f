/*
 * Inflates AccountTwosvFragmentBinding from a LayoutInflater as a stateless singleton usable
 * wherever a one-argument function is expected.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountTwosvFragmentBinding

internal object BindingInflater : Function1<LayoutInflater, AccountTwosvFragmentBinding> {
    public override fun `invoke`(p1: LayoutInflater): AccountTwosvFragmentBinding =
        AccountTwosvFragmentBinding.inflate(p1)
}
