/*
 * Gives the viewModelStore of the Assem owning a list cell; the type check runs on each invoke and
 * any non-Assem owner throws IllegalStateException.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * 当 cell 的 context 是 assem 的时候，获取 assem.viewModelStore
 */
class AssemViewModelStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        if (cell.lifecycleOwner() is Assem) {
            return (cell.lifecycleOwner() as Assem).viewModelStore
        }
        throw IllegalStateException("Check failed.")
    }
}
