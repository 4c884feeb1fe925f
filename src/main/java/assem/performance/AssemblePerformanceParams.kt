/*
 * A duration sample for one assemble pass, holding the host, a first-pass flag and the scene. Its
 * mutable timestamps list is declared in the body, so equals, copy and toString leave it out.
 */
package assem.performance

import assem.event.DurationSample

data class AssemblePerformanceParams(
    val host: Any,
    val isFirstAssemble: Boolean,
    val scene: AssemScene
) : DurationSample() {
    val timestamps: ArrayList<Long> = arrayListOf()
}
