/*
 * Contract for any item identified by a non-null string key.
 */
package bravifen

interface KeyedItem {
    val key: String
}
