/*
 * Exposes an Assem's default ViewModelProvider.Factory as a function, reading it from the Assem
 * each time invoke runs.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

/**
 * ViewModel factory provider
 */
class ViewModelFactoryProvider2(private val assem: Assem) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = assem.defaultViewModelProviderFactory
}
