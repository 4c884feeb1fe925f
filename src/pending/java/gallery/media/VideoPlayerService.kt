package gallery.media

import cache.CacheHelper
import com.ss.android.ugc.aweme.simkit.MediaBox

interface VideoPlayerService {

    fun getPlayer(): MediaBox

    /**
     * sizeInKilobytes bounds how much of the video is cached ahead.
     */
    fun preload(url:String, sizeInKilobytes: Int)

    fun getCacheHelper(): CacheHelper

    fun clearCache()

    fun release()
}
