/*
 * Turns a Fragment into a no-argument function that yields the fragment's default ViewModel
 * factory.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ConversationListContainerFragmentPigeonFirstFragmentFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  /**
   * Read on each call, so invoke only while the fragment is attached.
   */
  override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory

}
