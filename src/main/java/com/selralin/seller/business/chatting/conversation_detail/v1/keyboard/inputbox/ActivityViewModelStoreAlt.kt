/*
 * Supplies the ViewModelStore of the Assem's host activity, so view models obtained with it live
 * at activity scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class ActivityViewModelStoreAlt(private val assem: Assem) : () -> ViewModelStore {
    /**
     * Throws IllegalArgumentException when no activity is found.
     */
    override fun invoke(): ViewModelStore = requireNotNull(assem.findActivity()).viewModelStore
}
