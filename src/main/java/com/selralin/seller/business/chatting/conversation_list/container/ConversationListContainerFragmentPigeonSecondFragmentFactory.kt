/*
 * Exposes a Fragment's default ViewModel factory through a no-argument function.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * Factory lookup happens at invoke time, not at construction.
 */
class ConversationListContainerFragmentPigeonSecondFragmentFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory

}
