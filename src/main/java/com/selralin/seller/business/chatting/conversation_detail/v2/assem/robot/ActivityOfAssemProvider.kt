/*
 * Supplies the FragmentActivity that hosts the given assem, looked up through
 * AssemExtensions.findActivity on every call rather than cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityOfAssemProvider(private val assem: Assem) : () -> FragmentActivity {
    /**
     * Throws IllegalArgumentException when no activity is found, so callers never receive null.
     */
    override operator fun invoke(): FragmentActivity = requireNotNull(AssemExtensions.findActivity(assem))
}
