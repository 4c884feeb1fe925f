/*
 * Gives back the host FragmentActivity of the wrapped Assem, resolved per call; requireNotNull
 * throws IllegalArgumentException when none exists.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class AssemActivityResolver2(private val assem: Assem):() -> FragmentActivity{
    override fun invoke(): FragmentActivity = requireNotNull(assem.findActivity())
}
