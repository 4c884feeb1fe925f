/*
 * Returns the fragment's host activity, throwing IllegalStateException if the fragment is not
 * attached when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class RequiredActivityResolver(
    private val fragment: Fragment
) : Function0<FragmentActivity> {
    override fun invoke() = fragment.requireActivity()
}
