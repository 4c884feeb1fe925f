/*
 * Singleton function that clears the events of any given assem.
 */
package com.bytedance.assem.arch.reused

internal object ChildLifecycleCallback : (ReusedAssem<*>) -> Unit {
    override fun invoke(assem: ReusedAssem<*>) {
        assem.clearEvents()
    }
}
