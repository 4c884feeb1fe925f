/*
 * Returns the Fragment hosting the Assem through a() on each invoke; requireNotNull throws
 * IllegalArgumentException when a() returns null.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class AssemFragmentGetter(private val assem: Assem) : () -> Fragment {
    override fun invoke(): Fragment = requireNotNull(assem.a())
}
