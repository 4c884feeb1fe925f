/*
 * A stateless function object that answers true every time it is invoked.
 */
package com.bytedance.assem.arch.viewModel

internal object AlwaysTrueSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
