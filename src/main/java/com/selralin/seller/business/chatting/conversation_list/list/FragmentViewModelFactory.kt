/*
 * Returns the fragment's default ViewModelProvider.Factory, calling the property getter again on
 * every invocation.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> by fragment::defaultViewModelProviderFactory
