/*
 * Reusable callback that disposes each Delivery handed to it, such as during bulk teardown.
 */
package com.bytedance.assem.arch.viewModel.internal

import app.bindings.Delivery

internal object DisposeDelivery : (Delivery<*, *>) -> Unit {
    override fun invoke(emitter: Delivery<*, *>) {
        emitter.dispose()
    }
}
