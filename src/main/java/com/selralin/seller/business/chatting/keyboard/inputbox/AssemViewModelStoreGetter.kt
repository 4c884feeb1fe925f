/*
 * Supplies the Assem's own ViewModelStore, scoping view models to the Assem itself rather than to
 * its host activity or fragment.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStoreGetter(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = assem.viewModelStore
}
