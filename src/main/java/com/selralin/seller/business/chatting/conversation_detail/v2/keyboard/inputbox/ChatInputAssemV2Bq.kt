/*
 * Returns the captured assem's default ViewModelProvider.Factory when invoked as a zero-argument
 * function. The property is read again on every call, so nothing is cached here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Bq(private val assem: Assem) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }
}
