/*
 * Finds the captured assem's host activity with AssemExtensions.findActivity when invoked, so the
 * lookup happens at call time rather than at construction. If the lookup yields null,
 * requireNotNull throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Bx(private val assem: Assem) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity {
        return requireNotNull(AssemExtensions.findActivity(assem))
    }
}
