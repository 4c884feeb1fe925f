/*
 * Returns the default ViewModelProvider.Factory of the owner fixed at construction. Unlike the
 * host-based variants, it does no owner lookup or Assem type check.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentDefaultFactory(private val fragment: HasDefaultViewModelProviderFactory) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
