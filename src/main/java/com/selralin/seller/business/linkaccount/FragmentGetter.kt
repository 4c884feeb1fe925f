/*
 * Hands back the fragment captured at construction, unchanged, each time it is invoked, deferring
 * access until call time.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentGetter(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
