/*
 * Fans CacheItem callbacks out to a registry of CacheItem listeners, so one dispatcher can serve
 * as CorePlayer's single listener. The ObserverList is created lazily on first use. Each callback
 * passes listeners.addFunction a lambda that forwards the same argument to a listener.
 */
package app.player5

import app.base.PlaybackEvents
import app.musicplayer.AuthHttpClient
import app.musicplayer.CacheItem
import app.musicplayer.ChainType
import app.musicplayer.ComplaintSource
import app.musicplayer.ConfigHolder
import app.observer.ObserverList

/**
 * 播放器监听器有关接口，需要分发监听，支持多监听者。
 *
 * 外部无法继承
 */
class ListenerDispatcher : CacheItem, ComplaintSource, PlaybackEvents {
    /**
     * 播放器监听器集合，每次播放器状态变化，会分发监听器
     */
    private val listeners by lazy { ObserverList<CacheItem>() }

    /**
     * 添加播放器监听器
     */
    override fun addListener(listener: CacheItem) {
        listeners.add(listener)
    }

    /**
     * 移除播放器监听器
     */
    override fun removeListener(listener: CacheItem) {
        listeners.remove(listener)
    }

    /**
     * 释放所有监听器
     */
    override fun release() {
        // After release the dispatcher stays usable, and later addListener calls register again.
        listeners.clear()
    }

    override fun onPlaylistChanged(playlist: AuthHttpClient?) {
        listeners.addFunction { it.onPlaylistChanged(playlist) }
    }


    override fun onDataSourceChanged(dataSource: ChainType?) {
        listeners.addFunction { it.onDataSourceChanged(dataSource) }
    }

    override fun onPlayModeChanged(playMode: ConfigHolder) {
        listeners.addFunction { it.onPlayModeChanged(playMode) }
    }
}
