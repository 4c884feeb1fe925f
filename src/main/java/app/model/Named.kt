/*
 * Contract for any object that exposes a read-only name string.
 */
package app.model

interface Named {
    val name: String
}
