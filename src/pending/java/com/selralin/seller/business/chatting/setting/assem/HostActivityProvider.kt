/*
 * Resolves the assem's host FragmentActivity again on every invocation, since nothing is cached.
 */
package com.selralin.seller.business.chatting.setting.assem

import androidx.fragment.app.FragmentActivity

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findActivity as activityOf

class HostActivityProvider(
    private val assem: Assem,
) : () -> FragmentActivity {

    /**
     * invoke and getHostActivity share one lookup, so both throw alike.
     */
    override fun invoke() = getHostActivity()

    /**
     * Throws IllegalArgumentException when the assem has no activity.
     */
    fun getHostActivity(): FragmentActivity = requireNotNull(activityOf(assem))
}
