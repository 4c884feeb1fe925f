/*
 * A mutable holder for one playback's timing figures and the source and track indexes they belong
 * to, filled and read through plain getters and setters.
 */
package com.ss.android.ugc.aweme.player.sdk.api

class PlaybackTimeStats {
    private var prepareTime = 0L
    private var stallTime = 0L
    private var startTime = 0L
    private var stopTime = 0L
    private var bufferTime = 0L
    /**
     * Indexes start at -1 and times at 0 until a setter runs. No setter checks its argument, so
     * any value, negatives included, is stored as given.
     */
    private var sourceIndex = -1
    private var trackIndex = -1

    fun getStartTime(): Long = startTime

    fun getBufferTime(): Long = bufferTime

    fun getStopTime(): Long = stopTime

    fun getStallTime(): Long = stallTime

    fun getPrepareTime(): Long = prepareTime

    fun getSourceIndex(): Int = sourceIndex

    fun getTrackIndex(): Int = trackIndex

    fun setStartTime(time: Long) { startTime = time }

    fun setBufferTime(time: Long) { bufferTime = time }

    fun setStopTime(time: Long) { stopTime = time }

    fun setStallTime(time: Long) { stallTime = time }

    fun setPrepareTime(time: Long) { prepareTime = time }

    fun setSourceIndex(index: Int) { sourceIndex = index }

    fun setTrackIndex(index: Int) { trackIndex = index }
}
