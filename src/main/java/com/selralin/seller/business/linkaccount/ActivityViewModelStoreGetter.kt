/*
 * Supplies the host activity's ViewModelStore when invoked, so view models looked up through it
 * are shared by every fragment of that activity.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreGetter(private val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
