/*
 * A duration sample tagged with a non-null host and the lifecycle stage it measures.
 */
package assem.performance

import assem.event.DurationSample

data class AssemLifecyclePerformanceParams(val host: Any, val lifecycleStage: LifecycleStage) : DurationSample() {
}
