/*
 * Finds the Fragment behind a list cell's lifecycle owner and returns its ViewModelStore, so view
 * models resolved this way live in the fragment's scope rather than the cell's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

/**
 * 获取 ViewModelStore
 */
// As for fragment-dependent components
class FragmentViewModelStoreResolver(private val cell: PowerCell<*>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = cell.lifecycleOwner()
        // A Fragment owner is used directly and an Assem owner is mapped to its fragment; if that
        // lookup yields null, the elvis raises the second IllegalStateException instead of a
        // NullPointerException.
        return (if (owner is Fragment)
            cell.lifecycleOwner() as Fragment
        else if (owner is Assem)
            AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
        else throw IllegalStateException("can not find fragment."))?.viewModelStore
            ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
