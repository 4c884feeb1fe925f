/*
 * Pairs a check mode with a callback that may be null.
 */
package app.pdp

data class CheckConfig(val checkMode: CheckMode, val callback: CheckCallback?)
