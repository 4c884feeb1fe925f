/*
 * Returns the ViewModelStore of the Assem that owns a list cell's lifecycle, so view models are
 * kept per Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class TitleViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Fails with IllegalStateException for any owner that is not an Assem.
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as Assem).viewModelStore
    }
}
