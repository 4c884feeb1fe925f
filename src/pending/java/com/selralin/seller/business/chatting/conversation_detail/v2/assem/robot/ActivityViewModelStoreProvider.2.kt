/*
 * Supplies the ViewModelStore of the activity hosting the assem, so view models stored through it
 * are shared at activity scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityViewModelStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        // Fails with IllegalArgumentException when findActivity returns null.
        return requireNotNull(AssemExtensions.findActivity(assem)).viewModelStore
    }
}
