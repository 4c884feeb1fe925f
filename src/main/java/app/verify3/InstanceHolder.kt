/*
 * Declares an empty singleton object in this package, holding no state.
 */
package app.verify3

object InstanceHolder
