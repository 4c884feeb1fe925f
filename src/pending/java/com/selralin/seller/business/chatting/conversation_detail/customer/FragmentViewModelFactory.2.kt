/*
 * Returns the fragment's default ViewModel factory each time it is invoked, reading it from the
 * fragment at call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.defaultViewModelProviderFactory
    }
}
