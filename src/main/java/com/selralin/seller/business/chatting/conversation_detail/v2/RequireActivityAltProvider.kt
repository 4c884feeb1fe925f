/*
 * Returns the fragment's host Activity at call time. requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 提供当前 Fragment 的 Activity
 */
class RequireActivityAltProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
