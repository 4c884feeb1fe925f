/*
 * Appends popup ids to a private list, keeping order and duplicates.
 */
package app.popup2

object PopupRegistry {
    private val popupIds = mutableListOf<String>()

    fun register(popupId: String) {
        popupIds.add(popupId)
    }
}
