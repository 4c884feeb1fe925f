/*
 * Returns, as a function value, the ViewModelStore of the Fragment behind a list cell's lifecycle
 * owner, found directly or via AssemExtensions.findFragment for an Assem owner; each call re-reads
 * the owner and throws IllegalStateException when none resolves.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the [ViewModelStore] of the fragment that hosts the given cell,
 * either directly or through the hosting [Assem].
 */
class ViewModelStoreFinder(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val owner = cell.lifecycleOwner()
        val fragment: Fragment? = if (owner is Fragment) {
            cell.lifecycleOwner() as Fragment
        } else {
            // Owners that are neither Fragment nor Assem fail here, before any fragment lookup.
            if (owner !is Assem) {
                throw IllegalStateException("can not find fragment.")
            }
            AssemExtensions.findFragment(cell.lifecycleOwner() as Assem)
        }
        if (fragment != null) {
            val viewModelStore: ViewModelStore? = fragment.viewModelStore
            if (viewModelStore != null) {
                return viewModelStore
            }
        }
        // Reached when findFragment gives null or the fragment has no store.
        throw IllegalStateException("can not get viewModelStore due to null fragment.")
    }
}
