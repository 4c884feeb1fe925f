/*
 * Carries a single flag, true by default, for using an initial delay.
 */
package app.sdk.core

data class ConfigDelayParams(val useInitialDelay: Boolean = true)
