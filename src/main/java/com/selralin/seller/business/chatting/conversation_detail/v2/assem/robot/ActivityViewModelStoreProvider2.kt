/*
 * Supplies the host activity's ViewModelStore for the given Assem and looks it up again on each
 * call; a null activity raises IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class ActivityViewModelStoreProvider2(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return requireNotNull(assem.findActivity()).viewModelStore
    }
}
