/*
 * A closed set of sampling modes, each with a fixed name. Sample also holds a size, and Timed
 * holds a duration.
 */
package app.sdk.core

sealed class SamplingMode(
    val name: String
) {

    object OnceMode : SamplingMode("once")
    object AlwaysMode : SamplingMode("always")
    object NeverMode : SamplingMode("never")
    data class Sample(val size: Int) : SamplingMode("sample")
    data class Timed(val duration: Long) : SamplingMode("timed")

    companion object {

    }
}
