/*
 * Holds the upload and compression tuning values that Gson fills from the JSON keys named in each
 * SerializedName. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor, and keys missing from the JSON keep the defaults shown. The values are grouped by
 * use: picture and video slicing and socket counts, file and slice retry counts, video and picture
 * compression targets, and network timeouts. Timeouts mix units, as their keys state: the TCP open
 * timeout is in milliseconds and the rest are in seconds.
 */
package upload2

import com.google.gson.annotations.SerializedName

/**
 * Worked sizes for the defaults: both slice thresholds are 3 * 1000 * 1024 = 3,072,000 bytes,
 * slightly under 3 MiB (3,145,728). Both slice sizes are 512 * 1024 = 524,288 bytes. The bitrate
 * is 3,000,000, and the 1,440,000 pixel cap equals 1200 x 1200.
 */
data class UploadOptions(
    @SerializedName("picture_upload_socket_num")
    val pictureUploadSocketNum: Int = 1,
    @SerializedName("picture_upload_slice_threshold")
    val pictureUploadSliceThreshold: Int = 3 * 1000 * 1024,
    @SerializedName("picture_upload_slice_size")
    val pictureUploadSliceSize: Int = 512 * 1024,
    @SerializedName("video_upload_slice_size")
    val videoUploadSliceSize: Int = 512 * 1024,
    @SerializedName("video_upload_socket_num")
    val videoUploadSocketNum: Int = 2,
    @SerializedName("video_upload_slice_threshold")
    val videoUploadSliceThreshold: Int = 3 * 1000 * 1024,

    @SerializedName("upload_file_retry_count")
    val uploadFileRetryCount: Int = 1,
    @SerializedName("upload_slice_retry_count")
    val uploadSliceRetryCount: Int = 3,

    @SerializedName("video_compress_target_width")
    val videoCompressTargetWidth: Int = -1,
    @SerializedName("video_compress_target_height")
    val videoCompressTargetHeight: Int = -1,
    @SerializedName("video_compress_target_fps")
    val videoCompressTargetFPS: Int = 30,
    @SerializedName("video_compress_target_bitrate")
    val videoCompressTargetBitRate: Long = 3 * 1000 * 1000L,

    @SerializedName("picture_compress_max_pixel")
    val pictureCompressMaxPixel: Int = 1440000, // 要求分辨率，此设置会压缩图片分辨率
    @SerializedName("picture_commit_upload_mode")
    val pictureCommitUploadMode: Int = 1,
    @SerializedName("picture_compress_quality")
    val pictureCompressQuality: Int = 90,//图片压缩质量，默认90%

    @SerializedName("upload_tcp_open_timeout_milli_sec")
    val uploadTcpOpenTimeoutMilliSec: Int = 5000,
    @SerializedName("upload_rw_timeout_second")
    val uploadRwTimeout: Int = 70,
    @SerializedName("upload_max_failtime_second")
    val uploadMaxFailTime: Int = 30,
    @SerializedName("upload_tran_timeout_second")
    val uploadTranTimeout: Int = 10,
    @SerializedName("upload_alive_max_failtime_second")
    val uploadAliveMaxFailtime: Int = 6,



) {
    // Replaces the generated data-class text with a hand-written field list labelled
    // UploadOptConfig, so a field added to the constructor shows up here only if it is also added
    // to this string.
    override fun toString(): String {
        return "UploadOptConfig(pictureUploadSocketNum=$pictureUploadSocketNum," +
                " pictureUploadSliceThreshold=$pictureUploadSliceThreshold," +
                " pictureUploadSliceSize=$pictureUploadSliceSize, videoUploadSliceSize=$videoUploadSliceSize," +
                " videoUploadSocketNum=$videoUploadSocketNum," +
                " videoUploadSliceThreshold=$videoUploadSliceThreshold," +
                " uploadFileRetryCount=$uploadFileRetryCount, uploadSliceRetryCount=$uploadSliceRetryCount," +
                " videoCompressTargetWidth=$videoCompressTargetWidth," +
                " videoCompressTargetHeight=$videoCompressTargetHeight," +
                " videoCompressTargetFPS=$videoCompressTargetFPS," +
                " videoCompressTargetBitRate=$videoCompressTargetBitRate," +
                " pictureCompressMaxPixel=$pictureCompressMaxPixel," +
                " pictureCommitUploadMode=$pictureCommitUploadMode," +
                " pictureCompressQuality=$pictureCompressQuality," +
                " uploadTcpOpenTimeoutMilliSec=$uploadTcpOpenTimeoutMilliSec," +
                " uploadRwTimeout=$uploadRwTimeout, uploadMaxFailTime=$uploadMaxFailTime," +
                " uploadTranTimeout=$uploadTranTimeout," +
                " uploadAliveMaxFailtime=$uploadAliveMaxFailtime)"
    }
}
