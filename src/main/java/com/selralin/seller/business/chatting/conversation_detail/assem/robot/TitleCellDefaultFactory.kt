/*
 * Reads the owner's default ViewModelProvider.Factory only when invoked, so the factory used is
 * whatever the owner exposes at lookup time.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class TitleCellDefaultFactory(
    private val owner: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return this.owner.defaultViewModelProviderFactory
    }
}
