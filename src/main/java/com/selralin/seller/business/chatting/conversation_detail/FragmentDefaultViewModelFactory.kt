/*
 * Hands out a fragment's default ViewModel factory through a zero-argument function.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FragmentDefaultViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Read only when invoked, because a Fragment throws if its ViewModel factory is asked for
     * before it is attached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
