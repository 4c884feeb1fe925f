/*
 * Supplies the ViewModelStore of the fragment hosting the Assem, scoping view models to that
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

internal class FragmentViewModelStore(
    private val assem: Assem,
) : () -> ViewModelStore {
    /**
     * Throws IllegalArgumentException when the Assem sits in no fragment.
     */
    override fun invoke(): ViewModelStore = requireNotNull(assem.findFragment()).viewModelStore
}
