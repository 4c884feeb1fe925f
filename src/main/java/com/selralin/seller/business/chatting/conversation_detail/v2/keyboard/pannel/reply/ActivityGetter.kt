/*
 * Zero-argument function that returns the fragment's host activity, throwing IllegalStateException
 * from requireActivity if the fragment is not attached when invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class ActivityGetter(private val fragment: Fragment) : Lambda<FragmentActivity>(0), () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
