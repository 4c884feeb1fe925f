/*
 * Looks up the activity hosting the captured assem through AssemExtensions.findActivity each time
 * it is invoked. If that lookup returns null, requireNotNull throws IllegalArgumentException, so
 * callers never receive null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Bs(private val assem: Assem) : Lambda<FragmentActivity>(0), Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity {
        return requireNotNull(AssemExtensions.findActivity(assem))
    }
}
