/*
 * Finds the activity hosting the given Assem and asks the Assembler tied to that activity for the
 * activity's AssemDelegate, giving an activity-level delegate on each call.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemDelegate
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.findActivity as activityOf

class ActivityDelegateProvider(
    private val assem: Assem,
) : () -> AssemDelegate {

    override fun invoke() = getActivityDelegate()

    fun getActivityDelegate(): AssemDelegate {
        // Throws IllegalArgumentException if the Assem cannot be traced to an activity.
        val activity = requireNotNull(activityOf(assem))
        return Assembler.of(activity)
            .delegateOf(activity)
    }
}
