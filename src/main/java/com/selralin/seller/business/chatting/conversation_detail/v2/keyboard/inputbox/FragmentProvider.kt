/*
 * Returns the fragment that hosts the assem, looked up again at each call; requireNotNull turns a
 * missing fragment into an IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentProvider(private val assem: Assem) : () -> Fragment {
    override fun invoke(): Fragment = requireNotNull(AssemExtensions.findFragment(assem as LifecycleOwner))
}
