/*
 * Contract returning a MediaBox and a VideoPlayer, preloading a URL with a kilobyte size, clearing
 * the cache, and releasing.
 */
package gallery.media

import app.player.api.VideoPlayer
import com.ss.android.ugc.aweme.simkit.MediaBox

interface VideoPlayerService {

    fun getPlayer(): MediaBox

    fun preload(url:String, sizeInKilobytes: Int)

    fun getCacheManager(): VideoPlayer

    fun clearCache()

    fun release()
}
