/*
 * Declares a provider identified by a string key, generic in T.
 */
package app.bcm2

interface NameProvider<T> {
    val key: String
}
