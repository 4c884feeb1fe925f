/*
 * Zero-argument function that returns the fragment it was built with, unchanged, on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentGetter(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
