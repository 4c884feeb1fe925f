/*
 * A duration sample holding the non-null host that OnHostIterateBindEvent samples are taken for.
 */
package assem.performance

import assem.event.DurationSample

data class AssemOnHostIterateBindPerformanceParams(val host: Any) : DurationSample() {
}
