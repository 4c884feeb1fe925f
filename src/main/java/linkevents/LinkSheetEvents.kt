package linkevents

/**
 * The org account picked in the user name sheet: the row's listener sets the name and posts this
 * object on the event bus; the page's established-account sheet reads it.
 */
object BridgeMethodNames {
    private var selectedName: String? = null

    fun getSelectedName(): String? = selectedName

    fun setSelectedName(name: String?) {
        selectedName = name
    }
}

/** Posted after the user name sheet closes: the established-account sheet clears its name error and shows again. */
object DismissSheetEvent

/** Posted when the information check sheet closes: the established-account sheet under it closes too. */
object CloseEvent
