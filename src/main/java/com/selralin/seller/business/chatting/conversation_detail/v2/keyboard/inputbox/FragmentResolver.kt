/*
 * Returns the Fragment containing the wrapped Assem, looked up on every call; a null lookup result
 * throws IllegalArgumentException instead of being returned.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
class FragmentResolver(private val assem: Assem) : Function0<Fragment> {
    override fun invoke(): Fragment = requireNotNull(findFragment(assem as LifecycleOwner))
}
