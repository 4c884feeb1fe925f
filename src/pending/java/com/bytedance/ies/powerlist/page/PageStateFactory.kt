/*
 * Builds a TraceHolder from the shared reference's current value, which must be non-null when
 * invoked.
 */
package com.bytedance.ies.powerlist.page

import trace.TraceHolder
import java.util.concurrent.atomic.AtomicReference

internal class PageStateFactory(private val value: AtomicReference<Int?>) : () -> TraceHolder {
    override fun invoke() = TraceHolder(value.get()!!)
}
