/*
 * Supplies the FragmentActivity that hosts an Assem, looked up on every call rather than stored.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions as LifecycleOwnerExtensions

/**
 * Assem activity resolver
 */
class AssemActivityResolver(private val assem: Assem) : () -> FragmentActivity {
    /**
     * requireNotNull turns a missing activity into IllegalArgumentException rather than a null
     * result.
     */
    override fun invoke(): FragmentActivity = requireNotNull(LifecycleOwnerExtensions.findActivity(assem as LifecycleOwner))
}
