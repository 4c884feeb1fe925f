/*
 * An immutable pair of a name and a value for one check item.
 */
package item.model

data class CheckItemModel(
    val name: String,
    val value: String
)
