/*
 * Yields the ViewModelStore of the activity hosting the Assem, so view models fetched through it
 * are scoped to that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class ActivityViewModelStore(
    private val assem: Assem,
) : () -> ViewModelStore {
    /**
     * Throws IllegalArgumentException if the Assem has no host activity at call time.
     */
    override fun invoke(): ViewModelStore = requireNotNull(assem.findActivity()).viewModelStore
}
