/*
 * Returns the default ViewModelProvider.Factory of the Assem passed at construction. The property
 * is read again on every call instead of being cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem

class ViewModelFactoryGetter(private val assem: Assem) : Function0<ViewModelProvider.Factory> {

    fun getViewModelFactory(): ViewModelProvider.Factory {
        return assem.defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory()
    }
}
