/*
 * Finds the Fragment a list cell belongs to and returns it as a LifecycleOwner, resolved again on
 * every invoke.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * 获取 cell 所在的 fragment
 */
class FragmentOwnerGetter(private val cell: PowerCell<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // A Fragment owner is returned directly, while an Assem is mapped to its fragment through
        // AssemExtensions; a null result or any other owner type throws.
        return when (val cellFragment = cell.lifecycleOwner()) {
            is Fragment -> cellFragment
            is Assem -> AssemExtensions.findFragment(cellFragment)
                ?: throw IllegalStateException("can not find fragment.")
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
