/*
 * Returns the ViewModelStore of the fragment found for the captured assem, so view models kept
 * there live with that fragment. If the fragment lookup returns null, requireNotNull throws
 * IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2Cf(private val assem: Assem) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return requireNotNull(AssemExtensions.findFragment(assem)).viewModelStore
    }
}
