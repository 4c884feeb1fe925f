/*
 * Returns the fragment hosting the given assem, throwing IllegalArgumentException instead of
 * returning null when none is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as fragmentOf

class RequireFragmentLambda(private val assem: Assem) : () -> Fragment {
    override fun invoke(): Fragment = requireNotNull(assem.fragmentOf())
}
