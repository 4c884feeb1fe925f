/*
 * Returns the fragment hosting the given Assem, found again on each call. If none is found,
 * requireNotNull throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.Fragment

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment as fragmentOf
class HostFragmentProvider(
    private val assem: Assem,
) : () -> Fragment {

    override fun invoke() = getHostFragment()

    fun getHostFragment(): Fragment = requireNotNull(fragmentOf(assem))
}
