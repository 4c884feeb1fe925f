/*
 * Supplies a ViewModelStore for a list cell by checking the cell's lifecycle owner. A Fragment is
 * used directly, an Assem is mapped to its fragment through AssemExtensions, and any other owner
 * throws IllegalStateException. A null fragment from that lookup also throws, so a call either
 * returns a store or raises an exception.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the view model store of the fragment that owns the cell.
 */
class FragmentViewModelStoreGetter(private val cell: PowerCell<*>)
  : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val fragment = if (cell.lifecycleOwner is Fragment) {
      cell.lifecycleOwner as Fragment
    } else if (cell.lifecycleOwner is Assem) {
      AssemExtensions.findFragment(cell.lifecycleOwner as Assem)
    } else {
      throw IllegalStateException("can not find fragment.")
    }
    return fragment?.viewModelStore ?: throw IllegalStateException(
      "can not get viewModelStore due to null fragment.",
    )
  }
}
