/*
 * Collects trace data for one image fetch and turns it into a report map. The factory records the
 * start time from the monotonic clock and copies any extra info into an ordered mutable map.
 * Callers then set tags, fetch type and extras before calling buildReportMap, which writes elapsed
 * durations into that same map.
 */
package zentadex

import android.os.SystemClock

/**
 * @Description: 图片请求的Trace信息
 *
 */
class FetchTrace private constructor(private val startRequestTime: Long, private var extraMap: MutableMap<String, Any>?) {
    private var businessTag: String? = null
    private var sceneTag: String? = null
    private var fetchType: Int = 0
    private var userExperienceStartTime: Long? = null

    /**
     * Creates the map on first write, so a trace made without extras holds null until putExtra or
     * buildReportMap runs.
     */
    private fun ensureExtraMap() = extraMap ?: LinkedHashMap<String, Any>().also { extraMap = it }

    fun putExtra(key: String, value: Any): FetchTrace {
        ensureExtraMap()[key] = value
        return this
    }

    /**
     * Returns null when no extras were given and nothing has been written yet.
     */
    fun getExtraMap() = extraMap

    fun setBusinessTag(businessTag: String?) {
        this.businessTag = businessTag
    }

    fun setFetchType(fetchType: Int) {
        this.fetchType = fetchType
    }

    fun setUserExperienceStartTime(startTime: Long?) {
        this.userExperienceStartTime = startTime
    }

    fun setSceneTag(sceneTag: String?) {
        this.sceneTag = sceneTag
    }

    /**
     * Writes into and returns the live extra map, so a second call overwrites the durations with
     * newer values; for example, created at 1000 ms and built at 1250 ms gives total_load_duration
     * 250.
     */
    fun buildReportMap(): Map<String, Any> {
        val logMap = ensureExtraMap()
        logMap["total_load_duration"] = SystemClock.elapsedRealtime() - startRequestTime
        userExperienceStartTime?.let {
            logMap["user_experience_duration"] = SystemClock.elapsedRealtime() - it
        }
        this.businessTag?.let {
            logMap["business_tag"] = it
        }

        this.sceneTag?.let {
            logMap["scene_tag"] = it
        }
        // Always written, and 0 when setFetchType was never called.
        logMap["fetch_type"] = this.fetchType
        return logMap
    }

    override fun toString(): String {
        return "BusinessTag:$businessTag SceneTag:$sceneTag FetchType:$fetchType"
    }

    companion object Factory {
        fun create(
            businessTag: String? = null,
            sceneTag: String? = null,
            techSceneTag: String? = null,
            extraInfo: Map<String, String>? = null,
        ): FetchTrace {
            // Copying the given map keeps the caller's map unchanged when extras are added later.
            val trace = FetchTrace(SystemClock.elapsedRealtime(), extraInfo?.let { LinkedHashMap<String, Any>(it) })
            trace.setBusinessTag(businessTag)
            trace.setSceneTag(sceneTag)
            return trace
        }
    }
}
