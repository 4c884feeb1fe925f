/*
 * Main-thread callbacks reporting login state changes for the business account and the IM account.
 */
package im.listener

import androidx.annotation.MainThread

interface AccountLoginListener {
    @MainThread
    fun onBizAccountLoginEvent(hasLogin: Boolean)

    @MainThread
    fun onPigeonIMAccountLoginEvent(hasLogin: Boolean)
}
