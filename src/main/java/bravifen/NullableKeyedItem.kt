/*
 * Same idea as KeyedItem, except the key here may be null.
 */
package bravifen

interface NullableKeyedItem {
    val key: String?
}
