/*
 * Returns the fragment hosting the assem on every call, and throws IllegalArgumentException when
 * the lookup yields null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as requireFragment

class FragmentProvider(private val assem: Assem) : () -> Fragment {
    override operator fun invoke() = requireNotNull(assem.requireFragment())
}
