/*
 * Returns the FragmentActivity hosting the wrapped Assem, found again on each call rather than
 * cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity

class ActivityResolver(private val assem: Assem) : Function0<FragmentActivity> {
    /**
     * Throws when findActivity yields null.
     */
    override fun invoke(): FragmentActivity = requireNotNull(findActivity(assem as LifecycleOwner))
}
