/*
 * Returns the fragment hosting the wrapped Assem, looked up on each call, and throws
 * IllegalArgumentException when the Assem has no host fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

public class FragmentProvider(private val assem: Assem) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return requireNotNull(AssemExtensions.findFragment(assem))
    }
}
