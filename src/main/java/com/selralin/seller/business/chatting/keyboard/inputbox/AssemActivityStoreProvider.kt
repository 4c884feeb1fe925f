/*
 * Gives the ViewModelStore of the activity found by b(), so view models stored there are shared at
 * activity scope.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class AssemActivityStoreProvider(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = requireNotNull(assem.b()).viewModelStore
}
