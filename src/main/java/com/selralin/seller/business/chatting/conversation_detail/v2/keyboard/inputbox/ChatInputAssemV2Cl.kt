/*
 * Returns the captured assem's own viewModelStore. Unlike the activity or fragment variants, it
 * reads the store from the assem directly, with no host lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cl(private val assem: Assem) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return assem.viewModelStore
    }
}
