/*
 * Schedules delayed load and remove events for cache items on the main looper and hands them back
 * to a callback as a layout id and a cache id. Loads wait for the configured cache timeout and
 * removals wait for the retry delay. A pending load can be cancelled by the item's id.
 */
package app.cache.view

import android.os.Looper
import android.os.Message
import app.runtime.RuntimeConfigHolder
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook

class CacheHandler(private val callback: CacheCallback): BPEATransmitHandler(Looper.getMainLooper()) {

    interface CacheCallback {
        fun onLoad(layoutId: Int, cacheId: String)
        fun onRemove(layoutId: Int, cacheId: String)
    }

    companion object {
        private const val WHAT_LOAD = 1
        private const val WHAT_REMOVE = 2
    }

    /**
     * The layout id goes in arg1 and the cache id string goes in obj, which cancelLoad passes to
     * removeMessages so that only that item's pending load is dropped.
     */
    private fun enqueueMessage(what: Int, cacheItem: CacheItem, delayMills: Long) {
        Message.obtain().let {
            it.what = what
            it.arg1 = cacheItem.layoutId
            it.obj = cacheItem.id
            sendMessageDelayed(it, delayMills)
        }
    }

    fun scheduleLoad(cacheItem: CacheItem) {
        enqueueMessage(WHAT_LOAD, cacheItem, RuntimeConfigHolder.cacheTimeout)
    }

    fun scheduleRemove(cacheItem: CacheItem) {
        enqueueMessage(WHAT_REMOVE, cacheItem, RuntimeConfigHolder.retryDelay)
    }

    fun cancelLoad(cacheItem: CacheItem) {
        removeMessages(WHAT_LOAD, cacheItem.id)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages whose object does not resolve to a String are ignored.
        val cacheId = HandlerHook.getMessageObj(msg.obj) as? String?: return
        val layoutId = msg.arg1
        when(msg.what) {
            WHAT_LOAD -> callback.onLoad(layoutId, cacheId)
            WHAT_REMOVE -> callback.onRemove(layoutId, cacheId)
        }
    }

}
