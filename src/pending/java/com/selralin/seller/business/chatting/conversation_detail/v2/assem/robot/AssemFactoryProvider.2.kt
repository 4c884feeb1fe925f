/*
 * Puts off reading the assem's view model factory until invoke is called.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

/**
 * Returns the assem's view model factory.
 */
class AssemFactoryProvider(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call asks the assem again and does not cache the returned factory.
        return assem.viewModelFactory()
    }
}
