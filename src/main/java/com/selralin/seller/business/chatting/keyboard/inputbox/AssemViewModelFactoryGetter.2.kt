/*
 * Supplies the default ViewModelProvider.Factory of the Assem that owns a list cell, read from the
 * cell's lifecycle owner on each invoke.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

/**
 * 当 cell 的 context 是 assem 的时候，获取 assem.defaultViewModelProviderFactory
 */
class AssemViewModelFactoryGetter(private val cell: PowerCell<*>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        if (cell.lifecycleOwner() is Assem) {
            return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
        }
        // A lifecycle owner that is not an Assem ends here with no fallback factory.
        throw IllegalStateException("Check failed.")
    }
}
