/*
 * Hands back the fragment's default ViewModelProvider.Factory, reading the property again on every
 * call instead of storing it.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProviderB(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
