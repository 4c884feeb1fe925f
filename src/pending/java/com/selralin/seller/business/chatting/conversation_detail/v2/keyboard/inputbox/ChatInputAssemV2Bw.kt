/*
 * A singleton zero-argument function that creates a fresh, empty ViewModelHolder typed to ZenriTo
 * on each call. No holder is reused between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ChatInputAssemV2Bw : Lambda<ViewModelHolder<ZenriTo>>(0), Function0<ViewModelHolder<ZenriTo>> {

    override fun invoke(): ViewModelHolder<ZenriTo> {
        return ViewModelHolder()
    }
}
