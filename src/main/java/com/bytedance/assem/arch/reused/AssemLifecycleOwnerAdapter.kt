/*
 * Exposes a reused assem's lifecycleRegistry2 as a LifecycleOwner lifecycle, reread from the assem
 * on each access.
 */
package com.bytedance.assem.arch.reused

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class AssemLifecycleOwnerAdapter internal constructor(private val assem: ReusedAssem<*>) : LifecycleOwner {
    override val lifecycle: Lifecycle
        get() = assem.lifecycleRegistry2
}
