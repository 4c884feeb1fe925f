/*
 * Finds the fragment that holds the captured assem through AssemExtensions.findFragment whenever
 * it is invoked. If no fragment is found and the result is null, requireNotNull throws
 * IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Ce(private val assem: Assem) : Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment {
        return requireNotNull(AssemExtensions.findFragment(assem))
    }
}
