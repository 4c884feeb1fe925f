package com.bytedance.hybrid.spark

import java.util.concurrent.CopyOnWriteArrayList

/** A hook that Spark pages run through; plug-ins register theirs with [SparkHooks]. */
interface SparkHook

/** The hooks registered for Spark pages, each once, in the order registered. */
object SparkHooks {
    private val hooks = CopyOnWriteArrayList<SparkHook>()

    @JvmStatic
    fun register(hook: SparkHook) {
        hooks.addIfAbsent(hook)
    }

    @JvmStatic
    fun hooks(): List<SparkHook> = hooks
}
