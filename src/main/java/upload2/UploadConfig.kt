/*
 * Holds upload tuning values read from JSON, with each field bound to a snake_case key through
 * Gson's SerializedName and a Kotlin default used when that key is absent. The key prefixes sort
 * the fields into groups: tos_ transfer settings, service endpoints and the pss channel key, bd_
 * transfer settings, their bd_video_ counterparts for video, and image and video compression
 * values. UploadParams reads pssChannelKey from the instance that the settings manager returns for
 * UploadSettings. Several switch-like values, such as the https and network flags, are stored as
 * Int rather than Boolean. enableWass is a real Boolean.
 */
package upload2

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM. Gson uses that constructor to build an object with all defaults and then sets only the keys
 * present in the JSON. Adding a parameter without a default would remove that constructor. The
 * class is immutable, so changing a value needs copy(). Some sizes are written as expressions: 512
 * * 1024 gives 524288, and 3000_000L is 3,000,000.
 */
data class UploadConfig(
    @SerializedName("tos_host") val tosHost: String = "",
    @SerializedName("tos_file_retry_count") val tosFileRetryCount: Int = 1,
    @SerializedName("tos_slice_timeout") val tosSliceTimeout: Int = 40,
    @SerializedName("tos_socket_num") val tosSocketNum: Int = 1,
    @SerializedName("tos_slice_retry_count") val tosSliceRetryCount: Int = 2,
    @SerializedName("tos_max_fail_times") val tosMaxFailTimes: Int = 30,
    @SerializedName("pss_url") val pssUrl: String = "https://api.vendor-portal.example/pssresource/external/upload",
    @SerializedName("enable_wass") val enableWass: Boolean = true,
    @SerializedName("wass_url") val wassUrl: String = "https://api.vendor-portal.example/easesafe/oec_seller_onboard_alone/upload",
    @SerializedName("legacy_wass_url") val legacyWassUrl: String = "https://api.vendor-portal.example/wsos_v2/oec_seller_onboard/upload",
    @SerializedName("pss_channel_key") val pssChannelKey: String = "magellan_seller_common",
    @SerializedName("pss_upload_return_remote_url") val pssUploadReturnRemoteUrl: Int = 0,
    @SerializedName("bd_tos_main_network") val bdTosMainNetwork: Int = 1,
    @SerializedName("bd_tos_back_network") val bdTosBackNetwork: Int = 0,
    @SerializedName("bd_tos_https_enable") val bdAndroidTosHttpsEnable: Int = 1,
    @SerializedName("bd_alive_max_fail_time") val bdAliveMaxFailTime: Int = 30,
    @SerializedName("bd_file_retry_count") val bdFileRetryCount: Int = 1,
    @SerializedName("bd_max_fail_time") val bdMaxFailTime: Int = 70,
    @SerializedName("bd_rw_timeout") val bdRwTimeout: Int = 70,
    @SerializedName("bd_slice_retry_count") val bdSliceRetryCount: Int = 1,
    @SerializedName("bd_socket_num") val bdSocketNum: Int = 1,
    @SerializedName("bd_tcp_open_timeout_milli_sec") val bdTcpOpenTimeoutMilliSec: Int = 5000,
    @SerializedName("bd_tran_timeout_unit") val bdTranTimeoutUnit: Int = 10,
    @SerializedName("bd_max_concurrent_file_num") val bdMaxConcurrentFileNum: Int = 1,
    @SerializedName("bd_slice_threshold") val bdSliceThreshold: Int = 3072000,
    @SerializedName("bd_slice_size") val bdSliceSize: Int = 512 * 1024,
    @SerializedName("bd_video_slice_retry_count") val bdVideoSliceRetryCount: Int = 1,
    @SerializedName("bd_video_file_retry_count") val bdVideoFileRetryCount: Int = 1,
    @SerializedName("bd_video_rw_timeout") val bdVideoRwTimeout: Int = 70,
    @SerializedName("bd_video_tran_timeout_unit") val bdVideoTranTimeoutUnit: Int = 10,
    @SerializedName("bd_video_slice_size") val bdVideoSliceSize: Int = 512 * 1024,
    @SerializedName("bd_video_socket_num") val bdVideoSocketNum: Int = 2,
    @SerializedName("bd_video_max_fail_times") val bdVideoMaxFailTimes: Int = 70,
    @SerializedName("bd_video_alive_max_fail_time") val bdVideoAliveMaxFailTime: Int = 6,
    @SerializedName("bd_video_tos_back_network") val bdVideoTosBackNetwork: Int = 0,
    @SerializedName("bd_video_tos_https_enable") val bdVideoTosHttpsEnable: Int = 1,
    @SerializedName("bd_video_tos_main_network") val bdVideoTosMainNetwork: Int = 1,
    @SerializedName("bd_video_tcp_open_timeout_milli_sec") val bdVideoTcpOpenTimeoutMilliSec: Int = 5000,
    @SerializedName("bd_image_compress_quality") val bdImageCompressQuality: Int = 90,
    @SerializedName("bd_pss_image_compress_quality_android") val bdPssImageCompressQualityAndroid: Int = 90,
    @SerializedName("bd_video_compress_target_bit_rate") val bdVideoCompressTargetBitRate: Long = 3000_000L,
    @SerializedName("bd_image_default_width") val bdImageDefaultWidth: Int = 48,
    @SerializedName("bd_image_default_height") val bdImageDefaultHeight: Int = 48,
    @SerializedName("token_preload_enable") val tokenPreloadEnable: Int = 0
)
