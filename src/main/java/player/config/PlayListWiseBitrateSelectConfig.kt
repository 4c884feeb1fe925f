/*
 * Carries tuning values for choosing a bitrate across a playlist, with each property mapped to a
 * snake_case JSON key through Gson's SerializedName. Every field has a default, so an instance can
 * be built with no arguments. Values come in max/min pairs, split into an nfd group and an fd
 * group.
 */
package player.config

import com.google.gson.annotations.SerializedName

data class PlayListWiseBitrateSelectConfig(
    @SerializedName("ladder_selection_predict_type")
    val ladderSelectionPredictType: Int = 0,
    @SerializedName("max_reserved_duration_ms")
    val maxReservedDurationMs: Long = 5000,
    @SerializedName("safe_cache_duration_ms")
    val safeCacheDurationMs: Long = 2000,
    @SerializedName("checking_playlist_offset")
    val checkingPlayListOffset: Int = 0,
    @SerializedName("checking_playlist_len")
    val checkingPlayListLen: Int = 4,
    @SerializedName("max_bandwidth_usage_factor")
    val maxBandwidthUsageFactor: Float = 1.5F,
    @SerializedName("min_bandwidth_usage_factor")
    val minBandwidthUsageFactor: Float = 0.7F,
    @SerializedName("max_nfd_internet_speed_KBps")
    val maxInternetSpeedKBps: Int = 8000,
    @SerializedName("min_nfd_internet_speed_KBps")
    val minInternetSpeedKBps: Int = 100,
    @SerializedName("first_feed_cnt_threshold")
    val firstFeedCntThreshold: Int = 5,
    @SerializedName("max_fd_bandwidth_usage_factor")
    val maxFdBandwidthUsageFactor: Float = 1.2F,
    @SerializedName("min_fd_bandwidth_usage_factor")
    val minFdBandwidthUsageFactor: Float = 0.8F,
    @SerializedName("max_fd_internet_speed_KBps")
    val maxFdInternetSpeedKBps: Int = 4000,
    @SerializedName("min_fd_internet_speed_KBps")
    val minFdInternetSpeedKBps: Int = 1000,
)
