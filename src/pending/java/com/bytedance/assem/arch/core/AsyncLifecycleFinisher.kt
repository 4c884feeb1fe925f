/*
 * Function object that finishes the AssemLifecycleState it is invoked with.
 */
package com.bytedance.assem.arch.core

object AsyncLifecycleFinisher : (AssemLifecycleState) -> Unit {
    override fun invoke(lifecycleState: AssemLifecycleState) {
        lifecycleState.finish()
    }
}
