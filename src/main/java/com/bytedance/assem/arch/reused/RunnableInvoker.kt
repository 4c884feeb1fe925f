/*
 * Adapts a Runnable to a Kotlin function type by calling run.
 */
package com.bytedance.assem.arch.reused

internal class RunnableInvoker(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
