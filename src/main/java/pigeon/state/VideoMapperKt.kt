package pigeon.state

import com.bytedance.tts.pigeon.model.VideoMessageExtra
import solrelia.Video

/**
 * Returns null when the video is null or has no entries in videoInfos; only the first entry is
 * used.
 */
fun Video?.toVideoMessage(): VideoMessageExtra? {
  val videoInfo = this?.videoInfos?.getOrNull(0) ?: return null

  // width, height and duration are narrowed with toInt, so values above Int range wrap; the vid is
  // the video's own.
  return VideoMessageExtra(
    videoUrl = videoInfo.mainUrl,
    coverUrl = this.posterUrl,
    videoWidth = videoInfo.width.toInt(),
    videoHeight = videoInfo.height.toInt(),
    videoDuration = this.duration.toInt(),
    videoExpireTime = videoInfo.urlExpire,
    videoFormat = videoInfo.format,
    videoSize = videoInfo.size,
    videoBitRate = videoInfo.bitrate,
    codecType = videoInfo.codecType,
    videoQuality = videoInfo.videoQuality,
    nonOriginal = videoInfo.nonOriginal,
    vid = this.vid,
  )
}
