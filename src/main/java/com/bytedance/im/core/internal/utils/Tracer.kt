package com.bytedance.im.core.internal.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Names one processing run of the receive buffer in its logs: the run's next step keeps its name with the
 * following step number, and a forked branch (a batch of notifications) gets a name of its own.
 */
class Tracer(private val name: String, private val step: Int = 0) {
    fun getId(): String = "$name#$step"

    fun next(): Tracer = Tracer(name, step + 1)

    fun fork(): Tracer = Tracer("$name/${forks.incrementAndGet()}")

    private companion object {
        val forks = AtomicInteger()
    }
}
