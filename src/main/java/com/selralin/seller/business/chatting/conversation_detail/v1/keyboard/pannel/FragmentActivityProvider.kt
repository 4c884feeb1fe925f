/*
 * Defers reading the host activity until invoked, so the fragment can be captured before it is
 * attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

class FragmentActivityProvider(private val fragment: Fragment) :
        Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException if the fragment is detached when called.
        return fragment.requireActivity()
    }
}
