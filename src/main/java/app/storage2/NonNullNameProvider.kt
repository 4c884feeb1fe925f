/*
 * Exposes a name that is never null.
 */
package app.storage2

interface NonNullNameProvider {

    val name: String
}
