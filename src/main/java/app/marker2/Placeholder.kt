/*
 * Declares a memberless singleton object that holds no state.
 */
package app.marker2

object Placeholder
