/*
 * Returns the captured assem's defaultViewModelProviderFactory whenever it is invoked. No activity
 * or fragment lookup is made, and no null check is applied to the assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cm(private val assem: Assem) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }
}
