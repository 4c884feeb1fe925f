package webpopup

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners of the web popups that are open; dismissing them all closes each one. */
object PopupManager {
    private val listeners = CopyOnWriteArrayList<PopupListener>()

    fun register(listener: PopupListener) {
        listeners.add(listener)
    }

    /** Closes every popup listened to, dropping each listener that is done. */
    fun dismissAll() {
        listeners.filter { it.onClose() }.forEach { listeners.remove(it) }
    }
}
