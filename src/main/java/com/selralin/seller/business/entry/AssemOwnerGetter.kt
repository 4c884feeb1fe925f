/*
 * Lazily returns the host's lifecycle owner, which must be an Assem.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemOwnerGetter(private val host: CellHost) :
    Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // This throws IllegalStateException here rather than letting the cast fail.
        check(host.lifecycleOwner is Assem)
        return host.lifecycleOwner as Assem
    }
}
