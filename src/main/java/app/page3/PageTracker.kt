/*
 * Holds the current page's id, name and SDK page id and, only while active, returns them as a
 * PageInfo snapshot that copies them into a JSONObject.
 */
package app.page3

import org.json.JSONObject

class PageTracker {

    private var pid = "__coldstart"

    private var pageName = ""

    private var sdkPageId = "__coldstart"

    private var active = false

    fun currentPageInfo(): PageInfo? {
        return if (active) {
            PageInfo(
                pid = pid,
                pName = pageName,
                sdkPageId = sdkPageId,
            )
        } else {
            null
        }
    }

    fun setSdkPageId(id: String) {
        sdkPageId = id
    }

    data class PageInfo(
        private val pid: String,
        private val pName: String,
        private val sdkPageId: String
    ) {
        /**
         * putOpt skips null values, but all three here are non-null Strings, so every key is
         * written.
         */
        fun writeTo(target: JSONObject) {
            target.putOpt("__pid", pid)
            target.putOpt("__pname", pName)
            target.putOpt("__sdk_pid", sdkPageId)
        }

        companion object
    }
}
