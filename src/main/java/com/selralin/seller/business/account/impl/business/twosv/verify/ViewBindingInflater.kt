/*
 * Singleton function that inflates the two-step verification fragment's view binding from a given
 * LayoutInflater, without a parent view.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.view.LayoutInflater
import com.selralin.seller.business.account.impl.databinding.AccountTwosvFragmentV2Binding

object ViewBindingInflater : Function1<LayoutInflater, AccountTwosvFragmentV2Binding> {
	override fun invoke(p1: LayoutInflater): AccountTwosvFragmentV2Binding {
		return AccountTwosvFragmentV2Binding.inflate(p1)
	}
}
