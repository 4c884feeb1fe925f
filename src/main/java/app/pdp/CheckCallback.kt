/*
 * Marker interface with no members, used as the optional callback in CheckConfig.
 */
package app.pdp

interface CheckCallback
