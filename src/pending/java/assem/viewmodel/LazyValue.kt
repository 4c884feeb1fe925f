/*
 * Lazy that computes its value through the producer, timing that run with TaskRunner.track under
 * HierarchyDataPerformanceEvent, and caches the result.
 */
package assem.viewmodel

import assem.performance.HierarchyDataPerformanceEvent
import lazy.core.Lazy
import assem.event.DurationSample
import assem.event.TaskRunner

internal class LazyValue<out T>(
    private val initialized: Boolean,
    private val producer: () -> T
) : Lazy<T> {

    /**
     * Cached result; value reads it first and skips the producer when it is non-null.
     */
    private var v: T? = null

    override val value: T
        get() = v ?: TaskRunner.track(
            HierarchyDataPerformanceEvent,
            DurationSample()
        ) {
            producer.invoke().apply { v = this }
        } as T

}
