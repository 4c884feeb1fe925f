/*
 * Returns the ViewModelStore of the activity found for the captured assem, looking it up on every
 * call. If the activity lookup returns null, requireNotNull throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cd(private val assem: Assem) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return requireNotNull(AssemExtensions.findActivity(assem)).viewModelStore
    }
}
