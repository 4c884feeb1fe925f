/*
 * Codes each playback format as an integer: M3U8 is 1, MP4 is 2.
 */
package app.codes

/**
 * 播放视频格式
 */
enum class VideoFormat private constructor(private val value: Int) {
    M3U8(1),
    MP4(2)
}
