/*
 * Returns the FragmentActivity hosting the given Assem, looked up afresh on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

internal class ActivityLookup(private val assem: Assem) : () -> FragmentActivity {
    /**
     * requireNotNull turns a missing activity into an IllegalArgumentException.
     */
    override fun invoke(): FragmentActivity = requireNotNull(assem.findActivity())
}
