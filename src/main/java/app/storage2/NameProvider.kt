/*
 * Exposes a name that may be null.
 */
package app.storage2

interface NameProvider {

    val name: String?
}
