/*
 * Wraps a fragment so that its default ViewModel factory is fetched only when the function runs.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FragmentViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Deferring the lookup matters, because a Fragment that is not attached throws when this
     * property is read.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
