/*
 * Engine-level callbacks for the listener given to PlayerEngineFactory.createEngine; every method
 * has an empty default body, and each except onError receives the PlayerEngine that raised it, so
 * one listener can tell several engines apart.
 */
package app.player4

interface PlayerListener {

    fun onError(errorCode: ErrorCode){

    }

    fun onBufferingUpdate(engine: PlayerEngine, percent: Int) {

    }

    fun onPlaybackStateChanged(engine: PlayerEngine, playbackState: PlaybackState) {

    }

    fun onPrepared(engine: PlayerEngine) {

    }

    fun onPlayTimeUpdate(engine: PlayerEngine, time: Long) {

    }

    fun onInfo(engine: PlayerEngine, type: Int) {

    }

    fun onLoadingStateChanged(engine: PlayerEngine, loadingState: LoadingState) {

    }

    fun onRenderStart(engine: PlayerEngine) {

    }

    fun onCompletion(engine: PlayerEngine) {

    }

    fun onFirstFrame(engine: PlayerEngine) {

    }

    fun onSeekComplete(engine: PlayerEngine, time: Long) {

    }

}
