/*
 * A HashSet of strings under its own named type, adding no behavior.
 */
package app.offline

internal class StringSet : HashSet<String>()
