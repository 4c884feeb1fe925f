/*
 * Supplies a fragment's default view model factory through a no-argument function.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * factory provider for Fragment
 */
class FragmentViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Fetched from the fragment on every call instead of being stored.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
