/*
 * Hands out the ViewModelStore of the activity hosting the wrapped Assem, so view models kept
 * there share the activity's lifetime.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class ActivityViewModelStoreHolder(private val assem: Assem) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Throws IllegalArgumentException when findActivity returns null.
        return requireNotNull(assem.findActivity()).viewModelStore
    }
}
