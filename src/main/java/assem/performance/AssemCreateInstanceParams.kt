/*
 * A duration sample that also records an optional list of host objects.
 */
package assem.performance

import assem.event.DurationSample

data class AssemCreateInstanceParams(
    val host: List<Any>?
) : DurationSample() {
}
