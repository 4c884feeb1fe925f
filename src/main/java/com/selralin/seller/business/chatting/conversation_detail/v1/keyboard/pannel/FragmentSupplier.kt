/*
 * Wraps an already-held fragment as a zero-argument function that returns the same instance each
 * time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentSupplier(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
