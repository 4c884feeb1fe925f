/*
 * Uploads the first attachment of an outgoing message whose type extra is "video". It merges the
 * upload's metadata into the message's video_info JSON extra, sets status to 2 and returns the
 * same message. Other types pass through unchanged. Unlike the image path, there is no check for
 * an already-uploaded URL, so every video message is uploaded again. Error and Url results, and a
 * missing attachment list, throw.
 */
package app.messages

import chat3.Message2
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import gec.pigeon.GecPigeonHolder
import org.json.JSONObject
import upload.UploadRequest
import upload.UploadResult

object VideoMessageInterceptor : PigeonMessageSenderComponentApi.MessageInterceptor {
    override suspend fun intercept(message: Message2): Message2 {
        if (message.extras["type"] != "video") {
            return message
        }

        // a missing local path is uploaded as an empty path
        val localPath = message.attachments?.firstOrNull()?.let { it.localPath.orEmpty() }
            ?: throw Exception("something went wrong while uploading the video")

        // Only a Video result carries the metadata written below, so Url is treated as a failure
        // here.
        return when(val result = GecPigeonHolder.gecPigeon.pigeonDepend.uploader.upload(
                      UploadRequest.Video(localPath),
                    from = "im",
                    conversationId = message.conversationId,
                )) {
            is UploadResult.Error -> throw Exception("something went wrong while uploading the video")
            is UploadResult.Url -> throw Exception("something went wrong while uploading the video")
            is UploadResult.Video -> {
                // Existing video_info is kept and extended. A missing value becomes an empty
                // string, which JSONObject rejects like malformed JSON, so both cases start from
                // an empty object.
                val videoInfoJson = try {
                    JSONObject((message.extras["video_info"] as String?).orEmpty())
                } catch (e: Throwable) {
                    JSONObject()
                }
                // Upload fields overwrite keys of the same name already in video_info;
                // JSONObject.put with a null value removes the key instead.
                videoInfoJson.put("videoUrl", result.videoUrl)
                videoInfoJson.put("coverUrl", result.coverUrl)
                videoInfoJson.put("videoWidth", result.width)
                videoInfoJson.put("videoHeight", result.height)
                // duration is converted with toInt, so it lands in the JSON as an integer.
                videoInfoJson.put("videoDuration", result.duration.toInt())
                videoInfoJson.put("vid", result.vid)
                videoInfoJson.put("videoExpireTime", result.expireTime)
                videoInfoJson.put("videoFormat", result.format)
                videoInfoJson.put("videoSize", result.size)
                videoInfoJson.put("videoBitRate", result.bitRate)
                videoInfoJson.put("videoQuality", result.quality)
                videoInfoJson.put("codecType", result.codecType)
                // Written back as a string, the same form read at the start.
                message.putExtra("video_info", videoInfoJson.toString())
                // status is set only on a successful upload, after video_info is written.
                message.status = 2
                message
            }
        }
    }
}
