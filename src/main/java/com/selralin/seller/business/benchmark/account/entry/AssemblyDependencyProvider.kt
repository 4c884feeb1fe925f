/*
 * Gets the holder kept for the given Lazy and runs its default-args factory, giving null when none
 * is set.
 */
package com.selralin.seller.business.benchmark.account.entry

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

class AssemblyDependencyProvider(
    private val holder: Lazy<*>,
) : Function0<VScope?> {

    override fun invoke(): VScope? = AssemVMLazyFactory.getHolder(holder).defaultArgsFactory?.invoke()
}
