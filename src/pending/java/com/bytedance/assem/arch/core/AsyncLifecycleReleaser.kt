/*
 * Function object that releases the AssemLifecycleState it is invoked with.
 */
package com.bytedance.assem.arch.core

object AsyncLifecycleReleaser : (AssemLifecycleState) -> Unit {
    override fun invoke(lifecycleState: AssemLifecycleState) {
        lifecycleState.release()
    }
}
