/*
 * Returns the FragmentActivity hosting the Assem, looked up anew on each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityGetter(private val assem: Assem) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        // Throws IllegalArgumentException instead of returning null when no activity is found.
        return requireNotNull(AssemExtensions.findActivity(assem))
    }
}
