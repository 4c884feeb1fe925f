/*
 * Finds the activity hosting the given Assem and asks the Assembler tied to that activity for the
 * activity's own AssemBinder, giving an activity-level binder on each call.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.findActivity as activityOf

class ActivityAssemblerProvider(
    private val assem: Assem,
) : () -> AssemBinder {

    override fun invoke() = getActivityAssembler()

    fun getActivityAssembler(): AssemBinder {
        // Throws IllegalArgumentException if the Assem cannot be traced to an activity.
        val activity = requireNotNull(activityOf(assem))
        return Assembler.of(activity)
            .binderOf(activity)
    }
}
