/*
 * Captures the current cross-thread stack from StackManager and packs it as a Triple of formatted
 * stack text, cross-stack flag and extra-info text. PrivacyEvent unpacks it in that order.
 */
package com.bytedance.ixnevik.core.event

import com.bytedance.bpea.transmit.StackManager
import app.logging.ThrowableFormatter

/**
 * 获取堆栈信息信息Supplier
 */
internal object StackInfoSupplier : () -> Any {
    override fun invoke(): Any {
        val stackInfo = StackManager.getCrossThreadStackInfo(true)
        val stacks = stackInfo.stacks
        val extraInfo = stackInfo.extraInfo.toString()
        val isCrossStack = stackInfo.isCrossStack

        // With null or empty stacks, this formats a Throwable created here on the calling thread
        // instead.
        val stack = if (stacks == null || stacks.isEmpty()) {
            ThrowableFormatter.formatThrowable(Throwable())
        } else {
            ThrowableFormatter.formatThrowables(stacks)
        }

        return Triple(stack, isCrossStack, extraInfo)
    }
}
