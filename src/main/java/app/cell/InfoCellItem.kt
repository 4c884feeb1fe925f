/*
 * Holds one item of an info cell and gives it value equality over all seven properties. Because of
 * this, InfoCellVO's equals finds two item lists equal when their items match property by
 * property, and not only when they are the same instances.
 */
package app.cell

import common.Icon

class InfoCellItem(
    val action: String?,

    val key: String?,

    val title: String?,

    val subtitle: String?,

    val icon: Icon?,

    val data: InfoCellItemData?,

    val trackParams: Map<String, Any>?,
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoCellItem) return false
        if (action != other.action) return false
        if (key != other.key) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (icon != other.icon) return false
        if (data != other.data) return false
        if (trackParams != other.trackParams) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each property's hash in with the usual 31 multiplier and uses 0 for a null. Equal
        // items therefore always hash alike, as HashMap and similar collections require.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (trackParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoCellItem(action=$action, key=$key, title=$title, subtitle=$subtitle, icon=$icon, data=$data, trackParams=$trackParams)"
    }
}
