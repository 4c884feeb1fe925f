/*
 * Receives push notifications that are delivered for a given inbox number.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PigeonInboxListener
 */
interface PigeonInboxListener {
    fun dispatchNotify(inbox: Int, notify: PigeonPushMessage)
}
