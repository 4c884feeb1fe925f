package webpopup

/** Follows the web popup whose url holds [urlPath]: shown, then closed. */
interface PopupListener {
    val urlPath: String

    fun onShown()

    /** Returns true once the listener is done with its popup and may be dropped. */
    fun onClose(): Boolean
}
