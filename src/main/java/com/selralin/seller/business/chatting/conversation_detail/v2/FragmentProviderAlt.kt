/*
 * Hands back the constructor's fragment unchanged each time. It performs no lifecycle or
 * attachment check.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment

/**
 * 提供当前的 Fragment
 */
class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
