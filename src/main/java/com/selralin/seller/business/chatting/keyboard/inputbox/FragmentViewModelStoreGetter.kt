/*
 * Returns the ViewModelStore of the Fragment hosting a list cell, finding that fragment the same
 * way FragmentOwnerGetter does.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取 cell 所在 fragment 的 viewModelStore
 */
class FragmentViewModelStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Here a null fragment from AssemExtensions is not thrown inside the when; the safe call
        // passes it to the elvis below, which throws with a null-fragment message.
        return when (val cellFragment = cell.lifecycleOwner()) {
            is Fragment -> cellFragment
            is Assem -> AssemExtensions.findFragment(cellFragment)
            else -> throw IllegalStateException("can not find fragment.")
        }?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
