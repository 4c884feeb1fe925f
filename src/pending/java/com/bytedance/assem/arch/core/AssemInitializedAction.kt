/*
 * Function object that, each time it is invoked, calls the assem's onInitialized hook.
 */
package com.bytedance.assem.arch.core

import kotlin.Unit

internal class AssemInitializedAction(private val assem: Assem) : () -> Unit {
    override fun invoke() {
        assem.onInitialized()
    }
}
