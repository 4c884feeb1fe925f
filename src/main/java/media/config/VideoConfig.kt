/*
 * Gson-mapped video settings whose Kotlin defaults are preload and report off, a preload count of
 * 10, and disk and video cache options on.
 */
package media.config

import com.google.gson.annotations.SerializedName

data class VideoConfig(
    @SerializedName("preload_enable") val preloadEnable: Boolean = false,
    @SerializedName("report_enable") val reportEnable: Boolean = false,
    @SerializedName("preload_count") val preloadCount: Int = 10,
    @SerializedName("enable_disk_opt") val enableDiskOpt: Boolean = true,
    @SerializedName("enable_video_cache_opt") val enableVideoCacheOpt: Boolean = true
)
