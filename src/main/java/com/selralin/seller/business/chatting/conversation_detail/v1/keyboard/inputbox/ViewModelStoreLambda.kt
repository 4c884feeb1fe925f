/*
 * Supplies the ViewModelStore of the assem's hosting fragment, scoping view models to it, and
 * throws IllegalArgumentException when no fragment exists.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as fragmentOf

class ViewModelStoreLambda(private val assem: Assem) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return requireNotNull(assem.fragmentOf()).viewModelStore
    }
}
