/*
 * Either no overlap, or an overlap with its remaining delay time.
 */
package app.sdk.core

sealed class ConfigResult {
    object NoOverlap : ConfigResult()

    data class RemainingOverlapTime(val delayTime: Long) : ConfigResult()
}
