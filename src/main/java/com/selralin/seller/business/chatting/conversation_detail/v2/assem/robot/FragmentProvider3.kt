/*
 * Returns the fragment hosting the wrapped Assem; requireNotNull throws IllegalArgumentException
 * when findFragment yields null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

class FragmentProvider3(private val assem: Assem) : () -> Fragment {

    override fun invoke(): Fragment {
        return requireNotNull(assem.findFragment())
    }
}
