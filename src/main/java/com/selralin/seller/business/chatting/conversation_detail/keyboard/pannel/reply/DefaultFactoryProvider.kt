/*
 * Adapts an owner of a default view-model factory into a no-argument function that returns that
 * factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryProvider(
  private val owner: HasDefaultViewModelProviderFactory
) : () -> ViewModelProvider.Factory {
  /**
   * Reads the owner's factory on each call rather than once.
   */
  override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
