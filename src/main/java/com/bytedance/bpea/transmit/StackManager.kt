package com.bytedance.bpea.transmit

import org.json.JSONObject

/**
 * The call stacks that lead to a privacy-sensitive call: the calling thread's own stack, plus the
 * stacks handed over from the threads that posted the work (cross-thread stacks). Nothing in this
 * app hands stacks over between threads, so the cross-thread part is always empty.
 */
object StackManager {
    /** The stacks of a call, whether any came from another thread, and what is known of them. */
    class StackInfo(val throwables: List<Throwable>?, val isCrossStack: Boolean, val extraInfo: JSONObject = JSONObject()) {
        val stacks: List<Throwable>? get() = throwables
    }

    /** Cross-thread stacks are collected only when posting threads hand them over. */
    fun isCrossStackEnabled(): Boolean = false

    /** The stacks handed to this thread by the threads that posted its work, null when none. */
    fun getTransmitStack(needProcessStack: Boolean): List<Throwable>? = null

    /** The handed-over stacks, then this thread's own stack when [needProcessStack]. */
    fun getStacks(needProcessStack: Boolean): List<Throwable>? {
        val stacks = ArrayList(getTransmitStack(needProcessStack).orEmpty())
        if (needProcessStack) stacks.add(Throwable())
        return stacks
    }

    fun getStackInfo(needProcessStack: Boolean): StackInfo =
        StackInfo(getStacks(needProcessStack), !getTransmitStack(needProcessStack).isNullOrEmpty())

    fun getCrossThreadStackInfo(needProcessStack: Boolean): StackInfo = getStackInfo(needProcessStack)
}
