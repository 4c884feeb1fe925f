/*
 * Gives a deferred way to get the default ViewModel factory of the stored fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class FragmentFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * The lookup waits until invocation, because a Fragment that is not yet attached throws on
     * this property.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
