/*
 * Holds metadata that Gson serializes under short JSON keys: the latest version, load flags and
 * times, and the last access type and time. createTime defaults to the moment of construction, and
 * exists() depends only on latestVersion.
 */
package com.bytedance.lanvera.policy.meta

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lanrovan.ResourceOperation

/**
 * 记录的元数据
 */
@Keep
class ChannelMetaDataItem(
    /**
     * 最新版本
     */
    @SerializedName("l_v")
    var latestVersion: Long,

    /**
     * 是否已经加载
     */
    @SerializedName("loaded")
    var isLoaded: Boolean = false,

    /**
     * 初始化时间
     */
    @SerializedName("c_time")
    var createTime: Long = System.currentTimeMillis(),

    /**
     * 上次加载时间
     */
    @SerializedName("l_l_time")
    var lastLoadTime: Long = 0,

    /**
     * 上次访问类型
     */
    @SerializedName("l_a_type")
    var lastAccessType: ResourceOperation? = null,

    /**
     * 上次访问时间
     */
    @SerializedName("l_a_time")
    var lastAccessTime: Long = 0,

    /**
     * 是否通过异步加载
     */
    @SerializedName("is_loaded_by_async")
    var isLoadedByAsync : Boolean = false
) {

    /**
     * 标记是否存在
     */
    fun exists(): Boolean {
        // Only a positive version counts as present, so a latestVersion of 0 or below reports
        // absent.
        return latestVersion > 0
    }

}
