/*
 * Returns the Fragment containing the given Assem, throwing IllegalArgumentException if none is
 * found when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

internal class FragmentLookup(private val assem: Assem) : () -> Fragment {
    override fun invoke(): Fragment = requireNotNull(assem.findFragment())
}
