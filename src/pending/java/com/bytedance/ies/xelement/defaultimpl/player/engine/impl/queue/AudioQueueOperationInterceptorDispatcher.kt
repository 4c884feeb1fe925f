/*
 * Chains the registered interceptors over a queue item, a playlist or a play mode, handing each
 * interceptor the previous one's result in registration order. An interceptor that throws is
 * logged and passed over, and the value stays as it was before that interceptor. After release
 * empties the list, each intercept call returns its input unchanged.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue

import java.util.concurrent.CopyOnWriteArrayList
import s30.PlayerLogger
import u30.OperationContext
import u30.Releasable
import x30.AudioQueueOperationInterceptor
import x30.AudioQueueOperationRegistry
import x30.PlayMode
import x30.Playlist
import x30.ResourceTask

class AudioQueueOperationInterceptorDispatcher :
    AudioQueueOperationRegistry,
    AudioQueueOperationInterceptor,
    Releasable {

    companion object {
        private const val TAG = "MusicPlayerOperationInterceptorDispatcher"
    }

    /**
     * Copy-on-write iteration walks a snapshot, so adding or removing an interceptor during a pass
     * leaves that pass unchanged and does not throw.
     */
    private val interceptors = CopyOnWriteArrayList<AudioQueueOperationInterceptor>()

    override fun intercept(item: ResourceTask?, context: OperationContext?): ResourceTask? {
        var current: ResourceTask? = item
        interceptors.forEach {
            try {
                // With A then B registered, the result is B(A(item)); if A throws, B receives the
                // original item.
                current = it.intercept(current, context)
            } catch (e: Exception) {
                PlayerLogger.e(TAG, e.message)
            }
        }
        return current
    }

    override fun removeInterceptor(interceptor: AudioQueueOperationInterceptor) {
        // Removes the first equal entry and does nothing if it is absent.
        interceptors.remove(interceptor)
    }

    override fun addInterceptor(interceptor: AudioQueueOperationInterceptor) {
        // Adding an interceptor equal to one already registered has no effect.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    override fun interceptPlaylist(playlist: Playlist?): Playlist? {
        var current = playlist
        interceptors.forEach {
            try {
                // A null playlist is still handed to each interceptor, which may replace it.
                current = it.interceptPlaylist(current)
            } catch (e: Exception) {
                PlayerLogger.e(TAG, e.message)
            }
        }
        return current
    }

    override fun interceptPlayMode(playMode: PlayMode): PlayMode {
        var current = playMode
        interceptors.forEach {
            try {
                current = it.interceptPlayMode(current)
            } catch (e: Exception) {
                PlayerLogger.e(TAG, e.message)
            }
        }
        return current
    }

    override fun release() {
        interceptors.clear()
    }
}
