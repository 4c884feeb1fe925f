/*
 * Exposes the captured fragment as a function; every call returns that one instance unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentSupplierB(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
