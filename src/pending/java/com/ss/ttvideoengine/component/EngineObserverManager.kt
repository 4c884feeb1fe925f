/*
 * Fans engine lifecycle and playback callbacks out to a list of observers. Because it is itself an
 * EngineObserver, the engine can hold one instance and call it like a single observer. Each
 * override forwards the same arguments to every registered observer, in the order they were added.
 * Observers join with register and leave with unregister or clear, and all callbacks share that
 * one list.
 */
package com.ss.ttvideoengine.component

import com.ss.ttm.player.MediaPlayer
import com.ss.ttvideoengine.utils.Error
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Manages multiple EngineObserver instances and dispatches events to all registered observers.
 */
class EngineObserverManager : EngineObserver {
    /**
     * Copy-on-write list: each forEach walks a snapshot. An observer may therefore register or
     * unregister, even itself, from inside a callback without a ConcurrentModificationException.
     * The change applies from the next event, not the one being dispatched.
     */
    private val mObservers: MutableList<EngineObserver> = CopyOnWriteArrayList()

    /**
     * Duplicates are judged by equals, so registering the same observer twice leaves one entry,
     * and it gets each event once.
     */
    fun register(observer: EngineObserver) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer)
        }
    }
    /**
     * Null is ignored, and removing an observer that was never registered changes nothing.
     */
    fun unregister(observer: EngineObserver?) {
        if (observer == null) {
            return
        }
        mObservers.remove(observer)
    }
    fun clear() {
        mObservers.clear()
    }

    /**
     * Dispatch is synchronous on the caller's thread. If one observer throws, the exception leaves
     * this method and the observers after it in the list miss this event; the same holds for every
     * forwarding method below.
     */
    override fun onBeforeSeek(ms: Int) {
        mObservers.forEach { it.onBeforeSeek(ms) }
    }

    override fun onAfterSeek(ms: Int) {
        mObservers.forEach { it.onAfterSeek(ms) }
    }

    override fun onPrepareToPlayEnd() {
        mObservers.forEach { it.onPrepareToPlayEnd() }
    }

    override fun onEngineInit(params: Map<String, Any>?) {
        mObservers.forEach { it.onEngineInit(params) }
    }

    override fun onNotifyError(error: Error) {
        mObservers.forEach { it.onNotifyError(error) }
    }

    override fun onReceivedError(error: Error) {
        mObservers.forEach { it.onReceivedError(error) }
    }

    override fun onUpdateLogger() {
        mObservers.forEach { it.onUpdateLogger() }
    }

    override fun onBufferEnd(code: Int) {
        mObservers.forEach { it.onBufferEnd(code) }
    }

    override fun onBufferStart(loadState: Int, code: Int) {
        mObservers.forEach { it.onBufferStart(loadState, code) }
    }

    override fun onStop() {
        mObservers.forEach { it.onStop() }
    }

    override fun onStop1() {
        mObservers.forEach { it.onStop1() }
    }

    override fun onStop2() {
        mObservers.forEach { it.onStop2() }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        mObservers.forEach { it.onVideoSizeChanged(width, height) }
    }

    override fun onSeekComplete(success: Boolean) {
        mObservers.forEach { it.onSeekComplete(success) }
    }

    override fun onRenderStart() {
        mObservers.forEach { it.onRenderStart() }
    }

    override fun onRelease() {
        mObservers.forEach { it.onRelease() }
    }

    override fun onReset() {
        mObservers.forEach { it.onReset() }
    }

    override fun onPause() {
        mObservers.forEach { it.onPause() }
    }

    override fun onPlay(byPlay: Boolean) {
        mObservers.forEach { it.onPlay(byPlay) }
    }

    override fun onReadyForDisplay() {
        mObservers.forEach { it.onReadyForDisplay() }
    }

    override fun onPlayInternalStart(url: String, headers: MutableMap<String, String>?) {
        mObservers.forEach { it.onPlayInternalStart(url, headers) }
    }

    override fun onMediaPlayerCreated(player: MediaPlayer) {
        mObservers.forEach { it.onMediaPlayerCreated(player) }
    }

    override fun onReleaseMediaPlayer(player: MediaPlayer) {
        mObservers.forEach { it.onReleaseMediaPlayer(player) }
    }

    override fun onShutdownOldSource() {
        mObservers.forEach { it.onShutdownOldSource() }
    }

    override fun onStreamChanged(type: Int) {
        mObservers.forEach { it.onStreamChanged(type) }
    }
}
