/*
 * Returns the host's lifecycle owner on every call, but only when that owner is an Assem.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemLifecycleOwnerProvider(
    private val host: CellHost,
) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // check throws IllegalStateException for any other owner, so the cast below cannot fail.
        check(host.getLifecycleOwner() is Assem)
        return host.getLifecycleOwner() as Assem
    }
}
