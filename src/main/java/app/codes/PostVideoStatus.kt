/*
 * Codes each stage of publishing a video as 1 to 5, including scheduled publishing.
 */
package app.codes

enum class PostVideoStatus private constructor(private val value: Int) {
    PostVideoStatus_Start(1), //准备发布
    PostVideoStatus_Doing(2), //视频发布中
    PostVideoStatus_Success(3), //视频发布成功
    PostVideoStatus_Fail(4), //视频发布失败
    PostVideoStatus_Scheduled(5)//视频定时发布
}
