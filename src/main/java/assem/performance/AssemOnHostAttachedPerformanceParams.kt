/*
 * A duration sample holding the non-null host that OnHostAttachedEvent samples are taken for.
 */
package assem.performance

import assem.event.DurationSample

data class AssemOnHostAttachedPerformanceParams(val host: Any) : DurationSample() {
}
