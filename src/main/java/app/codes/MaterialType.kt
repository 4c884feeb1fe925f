/*
 * Codes video material as 0 and picture material as 1.
 */
package app.codes

enum class MaterialType private constructor(private val value: Int) {
    MaterialType_Video(0),  // 视频
    MaterialType_Picture(1) // 图片
}
