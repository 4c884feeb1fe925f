/*
 * Schedules the expiry of cache items as delayed messages on the main looper and reports each
 * expiry to a Callback on the main thread. A message carries the item's layout id in arg1 and its
 * id string in obj. The keep-alive delay is read from CacheTimeouts each time a message is
 * scheduled.
 */
package com.bytedance.otis.ultimate.inflater.internal.cache

import android.os.Looper
import android.os.Message
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import wc0.CacheTimeouts

internal class CacheHandler(
        private val callback: Callback
) : BPEAHandler(Looper.getMainLooper()) {

    companion object {
        private const val PENDING_EXPIRE = 1
        private const val READY_EXPIRE = 2
    }

    private fun scheduleMessage(what: Int, item: CacheItem, delayMillis: Long) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = item.layoutId
        message.obj = item.id
        sendMessageDelayed(message, delayMillis)
    }

    fun schedulePendingExpiry(cacheItem: CacheItem) {
        val what = PENDING_EXPIRE
        val delayMillis = CacheTimeouts.pendingKeepAlive()
        scheduleMessage(what, cacheItem, delayMillis)
    }

    fun scheduleReadyExpiry(cacheItem: CacheItem) {
        val what = READY_EXPIRE
        val delayMillis = CacheTimeouts.readyKeepAlive()
        scheduleMessage(what, cacheItem, delayMillis)
    }

    fun cancelPendingExpiry(cacheItem: CacheItem) {
        // Matches on the item's id, so only this item's pending timer is dropped; ready timers
        // have no cancel method.
        removeMessages(PENDING_EXPIRE, cacheItem.id)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The obj is unwrapped through HandlerHook first; a message without a String id, or with
        // an unknown what, is ignored.
        val id = HandlerHook.getMessageObj(msg.obj) as? String ?: return
        val layoutId = msg.arg1
        when (msg.what) {
            PENDING_EXPIRE -> callback.onPendingExpired(layoutId, id)
            READY_EXPIRE -> callback.onReadyExpired(layoutId, id)
        }
    }

    interface Callback {
        fun onPendingExpired(layoutId: Int, id: String)
        fun onReadyExpired(layoutId: Int, id: String)
    }
}
