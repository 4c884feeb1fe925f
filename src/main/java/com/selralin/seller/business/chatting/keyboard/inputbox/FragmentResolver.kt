/*
 * Returns the Fragment that hosts an Assem, looked up on each call; a missing fragment throws
 * IllegalArgumentException through requireNotNull.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Fragment resolver
 */
class FragmentResolver(private val assem: Assem) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment = requireNotNull(LifecycleOwnerExtensions.findFragment(assem as LifecycleOwner))
}
