/*
 * Looks up the ViewModelStore of the fragment behind a list cell, taking the owner itself when it
 * is a Fragment, otherwise the Assem's hosting fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellFragmentViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    val owner: LifecycleOwner? = cell.lifecycleOwner()
    val fragment: Fragment? =
        if (owner is Fragment) {
          cell.lifecycleOwner() as Fragment
        } else {
          // Owners that are neither Fragment nor Assem, null included, fail before any lookup.
          if (owner !is Assem) {
            throw IllegalStateException("can not find fragment.")
          }
          AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
        }
    return
        // An Assem with no hosting fragment gives null here, which is reported with its own
        // message rather than the lookup failure.
        if (fragment != null) {
          fragment.viewModelStore
        } else {
          throw IllegalStateException("can not get viewModelStore due to null fragment.")
        }
  }

}
