/*
 * Returns the fragment captured at construction, as a zero-argument function, so it can be passed
 * where a fragment supplier is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment

/**
 * Always hands back the same instance, attached or not.
 */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    fun getFragment(): Fragment = fragment
    override fun invoke(): Fragment {
        return getFragment()
    }
}
