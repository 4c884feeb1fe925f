/*
 * A closed set of singleton states for a configuration load, so when checks over them can be
 * exhaustive without an else branch.
 */
package app.sdk.core

sealed class ConfigState {
    object Idle : ConfigState()
    object Loading : ConfigState()

    object Ready : ConfigState()
    object Empty : ConfigState()
    object Failed : ConfigState()
    object Cancelled : ConfigState()

    object Succeeded : ConfigState()

    object TimedOut : ConfigState()
}
