/*
 * Records the result of one URL request: a success flag, the real status and a message, plus
 * custom extras copied in without nulls. ResponseInfoBuilder sets isSuccess and status on one
 * record, and getInfo returns it.
 */
package video.info

import com.ss.android.ugc.aweme.simreporter.callback.UpdateCallback
import playback.PlayType

class VideoResponseInfo() {
    // url是否请求成功
    var isSuccess = -1
    // url真正的status
    var status = -1

    var message: String? = null

    private var callback: UpdateCallback? = null

    var customMap = HashMap<String, Any>()
        private set

    var playType: PlayType = PlayType.DEFAULT
        private set

    /**
     * A null map is ignored; non-null values overwrite any same keys already in customMap.
     */
    fun putAllCustom(map: HashMap<String, Any>?): VideoResponseInfo {
        map?.let {
           it.keys.forEach { key ->
                val value = it[key]
                if (value != null) customMap.put(key, value)
            }
        }
        return this
    }

    override fun toString(): String {
        return "VideoResponseInfo(isSuccess=$isSuccess, status=$status, customMap=$customMap, callback=$callback)"
    }

    /**
     * Defaults to a fresh record; getInfo returns that same object, not a copy.
     */
    class ResponseInfoBuilder(private val responseInfo: VideoResponseInfo=VideoResponseInfo()) {
        fun getInfo(): VideoResponseInfo {
            return responseInfo
        }

        fun isSuccess(iss: Int): ResponseInfoBuilder {
            responseInfo.isSuccess = iss
            return this
        }

        fun status(s_status: Int): ResponseInfoBuilder {
            responseInfo.status = s_status
            return this
        }

    }
}
