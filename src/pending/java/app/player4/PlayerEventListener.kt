/*
 * Controller-level event callbacks, all with empty default bodies so implementers override only
 * what they need; unlike PlayerListener, none of them receives an engine.
 */
package app.player4

interface PlayerEventListener {
    fun onPlaybackStateChanged(currentState: PlaybackState) {

    }

    fun onSeekStateChanged(seekState: SeekState) {

    }

    fun onDurationChanged(time: Long) {

    }

    fun onError(errorCode: ErrorCode){

    }

    fun onLoadingStateChanged(loadingState: LoadingState) {

    }

    fun onStop() {

    }

    fun onPause() {

    }

    fun onStart() {

    }

    fun onPlayableChanged(playable: PlayerModel?) {

    }

    fun onPlayTimeChanged(time: Long) {

    }
}
