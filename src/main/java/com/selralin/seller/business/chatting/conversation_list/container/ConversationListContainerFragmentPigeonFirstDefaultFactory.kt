/*
 * Supplies a ViewModel factory lazily: each invoke reads defaultViewModelProviderFactory from the
 * wrapped owner at call time, not when this object is built.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ConversationListContainerFragmentPigeonFirstDefaultFactory(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}
