/*
 * Supplies the ViewModelStore of the Assem's host fragment, giving fragment-scoped view models; a
 * null from a() throws IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class AssemFragmentStoreGetter(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = requireNotNull(assem.a()).viewModelStore
}
