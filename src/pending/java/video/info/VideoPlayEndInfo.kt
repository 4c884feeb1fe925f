/*
 * Holds end-of-playback values for one video; strings start null, sizes and duration start at -1,
 * and customMap starts empty.
 */
package video.info

import fd1.PlayType

class VideoPlayEndInfo {
    val playSess: String? = null
    val groupId: String? = null
    val appVersion: String? = null
    val videoId: String? = null
    val internetSpeed: String? = null
    val cacheSize: Long = -1
    val videoSize: Long = -1
    val videoDuration: Long = -1
    val customMap: HashMap<String, Any> = HashMap()
    private val type: PlayType = PlayType.DEFAULT
}
