/*
 * Resolves the fragment hosting the Assem each time it is invoked. It fails with
 * IllegalArgumentException when the Assem is not inside a fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as asFragment

class FragmentProvider2(private val assem: Assem) : Function0<Fragment> {

    fun getFragment(): Fragment {
        return requireNotNull(assem.asFragment())
    }

    override fun invoke(): Fragment {
        return getFragment()
    }
}
