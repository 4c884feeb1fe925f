/*
 * Engine contract under PlayerController: five setters take a source as a file descriptor range,
 * direct URL, local path, URL with cache key or VideoModel with resolution, and the other members
 * drive playback and report duration, position, buffering and state.
 */
package app.player4

import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel
import java.io.FileDescriptor

interface PlayerEngine{

    fun bufferedPosition(): Long

    fun pause()

    fun play(startPlayTime: Long)

    val bufferingPercent: Int

    fun setDataSource(fileDescriptor: FileDescriptor?, startOffset: Long, declaredLength: Long)

    fun setDirectURL(playUrl: String?)

    fun setLocalURL(localFilePath: String?)

    fun prepare()

    fun release()

    fun setDirectUrlUseDataLoader(playUrl: String?, cacheKey: String?)

    fun setVideoModel(solution: Resolution?, encryptType: String?, videoModel: VideoModel?)

    fun stop()

    val playbackState: PlaybackState

    fun isPlaying(): Boolean

    val duration: Long

    fun getCurrentPlaybackTime(): Long

    fun seekTo(time: Long, listener: SeekListener?)

}
