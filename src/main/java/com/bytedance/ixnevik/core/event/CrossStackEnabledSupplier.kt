/*
 * Supplies whether cross-stack collection is enabled, reading StackManager again on every
 * invocation.
 */
package com.bytedance.ixnevik.core.event

import com.bytedance.bpea.transmit.StackManager

/**
 * 是否跨堆栈信息Supplier
 */
internal object CrossStackEnabledSupplier : () -> Any {
    override fun invoke(): Any {
        return StackManager.isCrossStackEnabled()
    }
}
