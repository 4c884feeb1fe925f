/*
 * Resolves the Assem's host FragmentActivity at invoke time, throwing IllegalArgumentException
 * through requireNotNull if the Assem is not inside an activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity

class AssemHostActivityResolver(private val assem: Assem) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return requireNotNull(assem.findActivity())
    }

}
