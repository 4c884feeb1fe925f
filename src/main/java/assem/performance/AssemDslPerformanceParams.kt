/*
 * A duration sample holding a host class plus nullable reuse and laziness flags, both defaulting
 * to false.
 */
package assem.performance

import assem.event.DurationSample

data class AssemDslPerformanceParams(val host: Class<*>?, val isReused: Boolean? = false, val isLazy: Boolean? = false) : DurationSample() {
}
