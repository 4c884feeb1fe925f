/*
 * Category holding an id, a name and an untyped extra. Its toString prints it under the label
 * SingleSelectorItem.
 */
package selector

data class SelectableCategory(
    val id: String,
    val name: String,
    val extra: Any?
) {
    override fun toString(): String = "SingleSelectorItem(id=$id, name=$name, extra=$extra)"
}
