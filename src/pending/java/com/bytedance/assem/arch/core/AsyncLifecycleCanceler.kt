/*
 * Function object that cancels the AssemLifecycleState it is invoked with.
 */
package com.bytedance.assem.arch.core

object AsyncLifecycleCanceler : (AssemLifecycleState) -> Unit {
    override fun invoke(lifecycleState: AssemLifecycleState) {
        lifecycleState.cancel()
    }
}
