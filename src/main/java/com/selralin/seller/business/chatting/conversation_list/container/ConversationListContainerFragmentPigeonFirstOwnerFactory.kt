/*
 * Adapts any HasDefaultViewModelProviderFactory owner into a Function0, deferring the factory
 * lookup to each invoke. No factory is cached between calls.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ConversationListContainerFragmentPigeonFirstOwnerFactory(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory

}
