/*
 * Returns the FragmentActivity that hosts the given Assem, resolving it anew every time invoke
 * runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

internal class ActivityLookupAlt(private val assem: Assem) : () -> FragmentActivity {
    /**
     * A missing host activity raises IllegalArgumentException through requireNotNull.
     */
    override fun invoke(): FragmentActivity = requireNotNull(assem.findActivity())
}
