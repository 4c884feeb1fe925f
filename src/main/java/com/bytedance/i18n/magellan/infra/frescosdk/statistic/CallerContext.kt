/*
 * Collects per-request tags and extra values while a Fresco image load runs, then flattens them
 * into one map for the image event. createNew stamps the start time with
 * SystemClock.elapsedRealtime() and sets the tags. Setters and putExtra fill the fields during the
 * load, and toMap reads them all at report time.
 */
package com.bytedance.i18n.magellan.infra.frescosdk.statistic

import android.os.SystemClock

/**
 * Fresco请求过程中添加自定义的Map数据，
 * 请求完成后，通过图片事件上报这些数据
 */
class CallerContext private constructor(
    private val startTime: Long,// 请求开始时间，用于计算 total_load_duration
    extras: MutableMap<String, Any>?
) {
    var extras: MutableMap<String, Any>? = extras
        private set
    private var businessTag: String? = null
    private var sceneTag: String? = null
    /**
     * 请求来源
     */
    private var fetchType = 0
    // 用户体验开始时间
    private var userExperienceStart: Long? = null

    /**
     * Builds the map lazily and stores it back into extras, so putExtra and toMap write into the
     * same instance. extras stays null until one of them first runs.
     */
    private fun getOrCreateExtras() =
        extras ?: mutableMapOf<String, Any>().also { extras = it }

    fun putExtra(key: String, value: Any) = apply {
        getOrCreateExtras()[key] = value
    }

    fun setBusinessTag(businessTag: String?) {
        this.businessTag = businessTag
    }

    fun setFetchType(fetchType: Int) {
        this.fetchType = fetchType
    }

    fun setUserExperienceStart(userExperienceStart: Long?) {
        this.userExperienceStart = userExperienceStart
    }

    fun setSceneTag(tag: String?) {
        this.sceneTag = tag
    }

    /**
     * 将数据转为 Map 加入到图片事件中
     */
    fun toMap(): Map<String, Any> {
        // Writes into the shared extras map itself rather than a copy, so each call overwrites
        // these keys with fresh durations. A caller value put under the same key, such as
        // "fetch_type", is replaced. Example: created at 1000 ms and reported at 1350 ms gives
        // total_load_duration 350.
        return getOrCreateExtras().apply {
            put("total_load_duration", SystemClock.elapsedRealtime() - startTime)
            userExperienceStart?.let {
                put("user_experience_duration", SystemClock.elapsedRealtime() - it)
            }
            businessTag?.let { put("business_tag", it) }
            sceneTag?.let { put("scene_tag", it) }
            put("fetch_type", fetchType)
        }
    }

    override fun toString(): String {
        return "BusinessTag:$businessTag SceneTag:$sceneTag FetchType:$fetchType"
    }

    companion object {
        /**
         * The given map is copied into a new mutable map, so later changes to the caller's map do
         * not reach extras. The tag argument is ignored.
         */
        fun createNew(
            businessTag: String? = null,
            sceneTag: String? = null,
            tag: String? = null,// 当前未使用
            map: Map<String, String>? = null
        ) = CallerContext(SystemClock.elapsedRealtime(), map?.toMutableMap()).apply {
            setBusinessTag(businessTag)
            setSceneTag(sceneTag)
        }
    }
}
