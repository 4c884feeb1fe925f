/*
 * Supplies the Fragment found for an assem as a non-null value. It performs the lookup again on
 * every invoke instead of caching it, so it keeps no fragment reference between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class RequiredFragmentProvider(private val assem: Assem) : Function0<Fragment> {
    /**
     * Throws IllegalArgumentException when AssemExtensions.a finds no Fragment for this assem.
     */
    fun requireFragment(): Fragment = requireNotNull(AssemExtensions.findFragment(assem))

    override fun invoke(): Fragment {
        return requireFragment()
    }
}
