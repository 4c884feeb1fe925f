/*
 * Returns the fragment hosting the assem, looked up anew on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentProvider(private val assem: Assem) : () -> Fragment {
    /**
     * requireNotNull turns a missing fragment into an IllegalArgumentException.
     */
    override operator fun invoke(): Fragment = requireNotNull(AssemExtensions.findFragment(assem))
}
