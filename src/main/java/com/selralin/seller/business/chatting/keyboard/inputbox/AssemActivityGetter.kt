/*
 * Returns the FragmentActivity hosting the Assem, found through b() on each invoke; a null result
 * makes requireNotNull throw IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class AssemActivityGetter(private val assem: Assem) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = requireNotNull(assem.b())
}
