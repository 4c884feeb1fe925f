/*
 * Supplies a ViewModel factory on demand, fetching defaultViewModelProviderFactory from the stored
 * owner every time invoke runs, with nothing cached.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ConversationListContainerFragmentPigeonSecondDefaultFactory(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}
