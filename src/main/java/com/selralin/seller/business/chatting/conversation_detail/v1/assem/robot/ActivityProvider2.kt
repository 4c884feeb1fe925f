/*
 * Returns the FragmentActivity that hosts the given Assem, as a no-argument function that looks it
 * up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityProvider2(internal val assem: Assem) : () -> FragmentActivity {

    fun getActivity(): FragmentActivity {
        val fragmentActivity = AssemExtensions.findActivity(assem)
        // Turns a missing activity into IllegalArgumentException, so callers always get a non-null
        // value.
        requireNotNull(fragmentActivity)
        return fragmentActivity
    }

    override fun invoke(): FragmentActivity = getActivity()
}
