/*
 * Supplies the FragmentActivity hosting the assem, resolved through AssemExtensions.findActivity
 * each time the function is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityProvider(private val assem: Assem) : () -> FragmentActivity {
    /**
     * requireNotNull turns a missing activity into an IllegalArgumentException.
     */
    override operator fun invoke(): FragmentActivity = requireNotNull(AssemExtensions.findActivity(assem))
}
