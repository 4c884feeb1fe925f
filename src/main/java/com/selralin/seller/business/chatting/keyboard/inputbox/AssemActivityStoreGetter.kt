/*
 * Supplies the host activity's ViewModelStore, resolving the activity per invoke; requireNotNull
 * throws IllegalArgumentException if b() returns null.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class AssemActivityStoreGetter(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = requireNotNull(assem.b()).viewModelStore
}
