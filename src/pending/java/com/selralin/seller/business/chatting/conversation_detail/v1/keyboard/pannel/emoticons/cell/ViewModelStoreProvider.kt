/*
 * Supplies a ViewModelStore for a PowerCell and can be passed wherever a function returning one is
 * expected. It takes the result of cell.j() as a Fragment directly, or as an Assem resolved to its
 * fragment, and returns that fragment's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class ViewModelStoreProvider(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
    /**
     * This delegates to the property, so each call resolves the fragment again.
     */
    override fun invoke() = this.viewModelStore

    val viewModelStore: ViewModelStore
        get() {
            val fragment = if (cell.j() is Fragment) {
                cell.j() as Fragment
            } else if (cell.j() is Assem) {
                // an Assem owner is resolved to the fragment it belongs to
                com.bytedance.assem.arch.extensions.a_2.findFragment(cell.j() as Assem)
            } else {
                // Any other owner type fails here, before the store is looked up.
                throw IllegalStateException("can not find fragment.")
            }
            // The Assem branch can yield null, which is rejected here.
            return fragment?.viewModelStore
                ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
        }
}
