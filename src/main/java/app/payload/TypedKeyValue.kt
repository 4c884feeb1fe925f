/*
 * Pairs a key and a type with a value set after construction.
 */
package app.payload

class TypedKeyValue(
    val key: String,
    val type: ImageOptions,
) {
    private var value: String = ""

    fun setValue(value: String) {
        this.value = value
    }
}
