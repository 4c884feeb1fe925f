/*
 * Returns the fragment that owns the Assem, resolved on each call; requireNotNull throws
 * IllegalArgumentException when the Assem has none.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment

class AssemFragmentResolver(private val assem: Assem): () -> Fragment{
    override fun invoke(): Fragment = requireNotNull(assem.findFragment())
}
