/*
 * Holds message-pull interval settings, with unified pull-frequency control off by default.
 */
package app.config

data class PullMsgFrequencyConfig(
    val unifyPullFrequencyControl: Boolean = false,
    val pullInterval: Int = 5000,
    val pullIntervalAfterSuccess: Int = 10000,
    val defaultPassivePullInterval: Int = 30000
)
