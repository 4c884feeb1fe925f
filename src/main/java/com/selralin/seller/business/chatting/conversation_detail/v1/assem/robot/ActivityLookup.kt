/*
 * Returns the FragmentActivity hosting the Assem, looked up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityLookup(private val assem: Assem) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        val owner = AssemExtensions.findActivity(assem as LifecycleOwner)
        // Throws IllegalArgumentException when no activity is found, so callers never receive
        // null.
        requireNotNull(owner)
        return owner
    }
}
