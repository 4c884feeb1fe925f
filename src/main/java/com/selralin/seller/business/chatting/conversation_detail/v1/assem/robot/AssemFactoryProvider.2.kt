/*
 * Wraps an Assem as a zero-argument function that returns that Assem's default
 * ViewModelProvider.Factory, read on each call rather than captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

public class AssemFactoryProvider(private val assem: Assem) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return this.assem.defaultViewModelProviderFactory
    }
}
