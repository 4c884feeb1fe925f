/*
 * Holds base facts about one video play: identifiers, stream properties and timestamps. All are
 * readable from outside but settable only inside the class, and the timestamps and duration start
 * at -1.
 */
package video.info

import playback.PlayType

class VideoBaseInfo {

    var sessionId: String? = null
        private set

    var videoId: String? = null
        private set


    var resolution: String? = null
        private set

    var format: String? = null
        private set

    var codec: String? = null
        private set

    var startTimestamp = -1L
        private set

    var endTimestamp = -1L
        private set

    /* 视频时长(s) */
    var duration : Long = -1L
        private set

    var customMap = HashMap<String, Any>()
        private set


    private var playType: PlayType = PlayType.DEFAULT
}
