/*
 * Controller contract combining an Operation property, OperationHost, a settable engine factory
 * and transport controls; play, pause, resume and stop take an Operation that defaults to null,
 * and seekTo reports its outcome through an optional SeekListener.
 */
package app.player4

import playeroperation.Operation
import playeroperation.OperationHost

interface PlayerController : OperationProvider, OperationHost, EngineFactoryProvider {
    fun setPlayable(model: PlayerModel?)

    val playableDuration: Long

    fun play(operation: Operation? = null)

    fun pause(operation: Operation? = null)

    val duration: Long

    fun resume(operation: Operation? = null)

    val currentPlaybackTime: Long

    fun stop(operation: Operation? = null)

    val playbackState: PlaybackState

    fun seekTo(currentTime: Long, listener: SeekListener? = null)

    val bufferedPosition: Long
}
