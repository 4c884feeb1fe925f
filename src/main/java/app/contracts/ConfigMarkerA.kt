/*
 * Declares ConfigMarkerA, an empty interface with no members to implement.
 */
package app.contracts

interface ConfigMarkerA
