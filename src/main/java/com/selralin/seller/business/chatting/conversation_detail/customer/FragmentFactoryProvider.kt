/*
 * Supplies the fragment's default ViewModel factory, reading the property on each call rather than
 * capturing it at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
