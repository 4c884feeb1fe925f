package pigeon.state

import im.message.VideoMessageExtra
import solrelia.Video

/**
 * Returns null when the video is null or has no entries in videoInfos; only the first entry is
 * used.
 */
fun Video?.toVideoMessage(): VideoMessageExtra? {
  val videoInfo = this?.videoInfos?.getOrNull(0) ?: return null

  // cid, hash and size are narrowed with toInt, so values above Int range wrap; a missing vid
  // becomes "".
  return VideoMessageExtra(
    videoSrc = videoInfo.src,
    videoCoverSrc = this.coverSrc,
    videoCid = videoInfo.cid.toInt(),
    videoHash = videoInfo.hash.toInt(),
    videoSize = this.size.toInt(),
    videoMd5 = this.md5,
    videoUrl = videoInfo.url,
    backupUrl1 = videoInfo.backupUrl1,
    bitrate = videoInfo.bitrate,
    codecType = videoInfo.codecType,
    height = videoInfo.height,
    backupUrl2 = videoInfo.backupUrl2,
    vid = videoInfo.vid.orEmpty(),
  )
}
