/*
 * Hands out the fragment's defaultViewModelProviderFactory lazily, reading it on each invocation
 * rather than when this provider is created.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentFactoryProvider(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
