/*
 * Turns a DASH-flagged video into one nested description for dash reconstruction: top-level
 * scores, id, duration and profile labels, plus a "dynamic_video" block holding one entry per
 * video stream and one per audio bitrate. It is built either as a JSON string or as nested maps
 * and lists, from either a PlayVideoInfo or a VideoModel. Every public entry point first picks its
 * stream and audio lists, then returns null for a null video, a non-DASH video, or when both lists
 * are empty. The JSON forms build their objects inline, while both map forms delegate to
 * buildDashMap. Nothing is shared between calls, and any exception thrown while building is turned
 * into a null result.
 */
package com.ss.android.ugc.playerkit.simapicommon.model

import android.text.TextUtils
import codec.CodecTypeMapper
import metajson.MetaJsonParser
import org.json.JSONArray
import org.json.JSONObject

class SimDashVideoModelUtil {
  /**
   * Holds no state, so the functions can be called from any thread in any order, and each call
   * builds a fresh result.
   */
  companion object {
    /**
     * Returns the description as a JSON string. Keys whose value is null are left out, so a
     * missing source value shows up as an absent key rather than a JSON null.
     */
    fun getDashJsonStrFromVideo(
      video: PlayVideoInfo?,
      dashVideoStreams: List<DashVideoStream>?,
      dashBitRateList: List<SimAudioBitrate>?
    ): String? {
      if (video == null) {
        return null
      }
      if (video.isDash()) {
        // An argument that is passed wins even when it is an empty list, because only null falls
        // through to the video's own list and then to emptyList().
        val dashVideoStreams = dashVideoStreams ?: video.dashVideoStreams ?: emptyList()
        val dashAudioBitrates = dashBitRateList ?: video.dashAudioBitrates ?: emptyList()
        val metaJson = video.metaJson;
        // This is null when the video has no videoModel, and "video_id" is then absent from the
        // output.
        val videoId = video.videoModel?.videoId
        val videoDuration = video.duration
        val didProfileLabels = video.didProfileLabels
        val vidProfileLabels = video.vidProfileLabels
        // One non-empty side is enough to build a result. The empty side still produces its key
        // with an empty array.
        if (dashVideoStreams.isNotEmpty() || dashAudioBitrates.isNotEmpty()) {
          // runCatching is inline, so the return inside it leaves the whole function with the
          // string. Only a thrown exception reaches getOrNull, which turns it into null.
          return runCatching {
            val videoMetaJson = MetaJsonParser.parse(metaJson).toJsonObject()
            val videoInfo =
              JSONObject().apply {
                put("enable_video_dash_reconstruct", 1)
                // optString yields "" when the parsed meta exists but lacks the key, whereas a
                // null meta leaves the key out altogether.
                put("video_meta", videoMetaJson?.optString("video_meta"))
                put("vq_score", videoMetaJson?.optDouble("vq_score", 0.0))
                put("sr_score", videoMetaJson?.optDouble("sr_score", 0.0))
                put("video_id", videoId)
                // Dividing by 1000f gives a float, so a duration of 15300 is written as 15.3.
                put("video_duration", videoDuration / 1000f)
                put("media_type", "video")
                put("did_profile_labels", didProfileLabels)
                put("vid_profile_labels", vidProfileLabels)
              }

            val dynamicVideo =
              JSONObject().apply {
                put("dynamic_type", "segment_base")
                val videoList =
                  JSONArray().apply {
                    // Streams keep their input order in the array, and duplicates are not merged.
                    dashVideoStreams.forEach { videoStream ->
                      val videoMeta =
                        if (TextUtils.isEmpty(videoStream.paramsJson)) {
                          null
                        } else {
                          VideoMetaParser.parse(videoStream.paramsJson).toJsonObject()
                        }
                      // A real_bitrate in the stream's params wins over the stream's own bitrate.
                      // For example, meta 1200000 and stream 1100000 give "real_bitrate" 1200000
                      // and "bitrate" 1100000. With no meta or no such key, both keys get the
                      // stream value.
                      val bitrate =
                        videoMeta?.optInt("real_bitrate", videoStream.bitrate)
                          ?: videoStream.bitrate

                      val dashVideo =
                        JSONObject().apply {
                          put("real_bitrate", bitrate)
                          put("fps", videoStream.fps)
                          put("definition", videoMeta?.optString("definition"))
                          put("quality", videoMeta?.optString("quality"))
                          put("vtype", "dash")
                          put("vwidth", videoStream.urlModel?.width)
                          put("vheight", videoStream.urlModel?.height)
                          put("bitrate", videoStream.bitrate)
                          put("size", videoStream.size)
                          // Video codec types go through CodecTypeMapper, while the audio entries
                          // below write codecType() unmapped.
                          put("codec_type", CodecTypeMapper.map(videoStream.codecType))
                          put(
                            "file_hash",
                            videoStream.urlModel?.fileHash
                          )
                          put("file_id", videoMeta?.optString("file_id"))
                          // The first four URLs fill the main and three backup slots by position.
                          // A shorter list leaves the later slot keys absent, and URLs past the
                          // fourth are not written.
                          videoStream.urlList()?.getOrNull(0)?.let { put("main_url", it) }
                          videoStream.urlList()?.getOrNull(1)?.let { put("backup_url_1", it) }
                          videoStream.urlList()?.getOrNull(2)?.let { put("backup_url_2", it) }
                          videoStream.urlList()?.getOrNull(3)?.let { put("backup_url_3", it) }
                          put("sub_info", videoMeta?.optString("sub_info"))
                          put("mvmaf", videoMeta?.optString("mvmaf"))
                          put(
                            "fid_profile_labels",
                            videoStream.fidProfileLabels
                          )
                          put("hdr_type", videoStream.hdrType)
                          put("dec_info", videoMeta?.optString("dec_info"))
                        }
                      put(dashVideo)
                    }
                  }
                put("dynamic_video_list", videoList)
                val audioList =
                  JSONArray().apply {
                    // Each audio bitrate becomes one entry. When audioMeta is null, every field
                    // except "vtype" is null and dropped, leaving an entry with only "vtype".
                    dashAudioBitrates.forEach { audioBitrate ->
                      val dashVideo =
                        JSONObject().apply {
                          // Audio has no separate real bitrate, so the same bitrate() value fills
                          // both "real_bitrate" and "bitrate".
                          put("real_bitrate", audioBitrate.audioMeta?.bitrate())
                          put("quality", audioBitrate.audioMeta?.quality())
                          put("vtype", "dash")
                          put("bitrate", audioBitrate.audioMeta?.bitrate())
                          put("size", audioBitrate.audioMeta?.size())
                          put("codec_type", audioBitrate.audioMeta?.codecType())
                          put("file_hash", audioBitrate.audioMeta?.fileHash())
                          // Audio entries take their URLs from a URL group with only a main and
                          // two backups, so they never get a "backup_url_3" key.
                          put("main_url", audioBitrate.audioMeta?.urlGroup()?.main())
                          put("backup_url_1", audioBitrate.audioMeta?.urlGroup()?.backup1())
                          put("backup_url_2", audioBitrate.audioMeta?.urlGroup()?.backup2())
                          put("sub_info", audioBitrate.audioMeta?.subInfo())
                          put("file_id", audioBitrate.audioMeta?.fileId())
                          put(
                            "fid_profile_labels",
                            audioBitrate.audioMeta?.fidProfileLabels()
                          )
                          put("language_code", audioBitrate.audioMeta?.languageCode())
                          put("is_origin_audio", audioBitrate.audioMeta?.isOriginAudio())
                          put("loudness", audioBitrate.audioMeta?.loudness())
                          put("peak", audioBitrate.audioMeta?.peak())
                        }
                      put(dashVideo)
                    }
                  }
                put("dynamic_audio_list", audioList)
              }

            // The block is attached only after both lists are complete, so a throw while building
            // any entry leaves no partial string.
            videoInfo.put("dynamic_video", dynamicVideo)
            return videoInfo.toString()
          }.getOrNull()
        }
      }
      // Reached when the video is not DASH or when both lists are empty.
      return null
    }

    /**
     * Builds the dash reconstruct info as nested maps instead of JSON objects.
     */
    private fun buildDashMap(
      dashVideoStreams: List<DashVideoStream>,
      dashAudioBitrates: List<SimAudioBitrate>,
      metaJson: String,
      videoId: String?,
      videoDuration: Int,
      didProfileLabels: String,
      vidProfileLabels: String
    ): Map<String, Any?> {
      // Unlike the JSON forms, HashMap keeps entries whose value is null, so a missing source
      // value appears here as a present key mapped to null. Exceptions are not caught here; they
      // propagate to the runCatching in the calling getDashMapFromVideo.
      val videoMetaJson = MetaJsonParser.parse(metaJson).toJsonObject()
      // HashMap does not keep insertion order, so readers must look keys up by name rather than by
      // position.
      val videoInfo: MutableMap<String, Any?> = HashMap()
      videoInfo["enable_video_dash_reconstruct"] = 1
      videoInfo["video_meta"] = videoMetaJson?.optString("video_meta")
      videoInfo["vq_score"] = videoMetaJson?.optDouble("vq_score", 0.0)
      videoInfo["sr_score"] = videoMetaJson?.optDouble("sr_score", 0.0)
      videoInfo["video_id"] = videoId
      videoInfo["video_duration"] = videoDuration / 1000f
      videoInfo["media_type"] = "video"
      videoInfo["did_profile_labels"] = didProfileLabels
      videoInfo["vid_profile_labels"] = vidProfileLabels

      val dynamicVideoMap: MutableMap<String, Any?> = HashMap()
      dynamicVideoMap["dynamic_type"] = "segment_base"
      val videoList: MutableList<Any?> = ArrayList()
      dashVideoStreams.forEach { videoStream ->
        val videoMeta =
          if (TextUtils.isEmpty(videoStream.paramsJson)) {
            null
          } else {
            VideoMetaParser.parse(videoStream.paramsJson).toJsonObject()
          }
        // Uses the same precedence as the JSON forms: the meta's real_bitrate if present,
        // otherwise the stream bitrate.
        val bitrate: Int =
          if (videoMeta != null) {
            videoMeta.optInt("real_bitrate", videoStream.bitrate)
          } else {
            videoStream.bitrate
          }
        val dashVideoMap: MutableMap<String, Any?> = HashMap()
        dashVideoMap["real_bitrate"] = bitrate
        dashVideoMap["fps"] = videoStream.fps
        dashVideoMap["definition"] = videoMeta?.optString("definition")
        dashVideoMap["quality"] = videoMeta?.optString("quality")
        // "mvmaf" is assigned again further down with the same expression, and the map keeps a
        // single entry for it.
        dashVideoMap["mvmaf"] = videoMeta?.optString("mvmaf")
        dashVideoMap["vtype"] = "dash"
        dashVideoMap["vwidth"] = videoStream.urlModel?.width
        dashVideoMap["vheight"] = videoStream.urlModel?.height
        dashVideoMap["bitrate"] = videoStream.bitrate
        dashVideoMap["size"] = videoStream.size
        dashVideoMap["codec_type"] = CodecTypeMapper.map(videoStream.codecType)
        dashVideoMap["file_hash"] = videoStream.urlModel?.fileHash
        dashVideoMap["file_id"] = videoMeta?.optString("file_id")
        // Slots past the end of the URL list are not assigned, so those keys are absent here too,
        // unlike other missing values, which are stored as null.
        videoStream.urlList()?.getOrNull(0)?.let { dashVideoMap["main_url"] = it }
        videoStream.urlList()?.getOrNull(1)?.let { dashVideoMap["backup_url_1"] = it }
        videoStream.urlList()?.getOrNull(2)?.let { dashVideoMap["backup_url_2"] = it }
        videoStream.urlList()?.getOrNull(3)?.let { dashVideoMap["backup_url_3"] = it }
        dashVideoMap["sub_info"] = videoMeta?.optString("sub_info")
        dashVideoMap["mvmaf"] = videoMeta?.optString("mvmaf")
        dashVideoMap["fid_profile_labels"] = videoStream.fidProfileLabels
        dashVideoMap["hdr_type"] = videoStream.hdrType
        dashVideoMap["dec_info"] = videoMeta?.optString("dec_info")
        videoList.add(dashVideoMap)
      }
      dynamicVideoMap["dynamic_video_list"] = videoList

      val audioList: MutableList<Any?> = ArrayList()
      // Audio entries keep every key even when audioMeta is null; each value is then null except
      // "vtype".
      dashAudioBitrates.forEach { audioBitrate ->
        val dashVideoMap: MutableMap<String, Any?> = HashMap()
        dashVideoMap["real_bitrate"] = audioBitrate.audioMeta?.bitrate()
        dashVideoMap["quality"] = audioBitrate.audioMeta?.quality()
        dashVideoMap["vtype"] = "dash"
        dashVideoMap["bitrate"] = audioBitrate.audioMeta?.bitrate()
        dashVideoMap["size"] = audioBitrate.audioMeta?.size()
        dashVideoMap["codec_type"] = audioBitrate.audioMeta?.codecType()
        dashVideoMap["file_hash"] = audioBitrate.audioMeta?.fileHash()
        dashVideoMap["main_url"] = audioBitrate.audioMeta?.urlGroup()?.main()
        dashVideoMap["backup_url_1"] = audioBitrate.audioMeta?.urlGroup()?.backup1()
        dashVideoMap["backup_url_2"] = audioBitrate.audioMeta?.urlGroup()?.backup2()
        dashVideoMap["sub_info"] = audioBitrate.audioMeta?.subInfo()
        dashVideoMap["file_id"] = audioBitrate.audioMeta?.fileId()
        dashVideoMap["fid_profile_labels"] = audioBitrate.audioMeta
            ?.fidProfileLabels()
        dashVideoMap["language_code"] = audioBitrate.audioMeta?.languageCode()
        dashVideoMap["is_origin_audio"] = audioBitrate.audioMeta?.isOriginAudio()
        dashVideoMap["loudness"] = audioBitrate.audioMeta?.loudness()
        dashVideoMap["peak"] = audioBitrate.audioMeta?.peak()
        audioList.add(dashVideoMap)
      }
      dynamicVideoMap["dynamic_audio_list"] = audioList
      videoInfo["dynamic_video"] = dynamicVideoMap
      return videoInfo
    }

    /**
     * Map counterpart of the PlayVideoInfo JSON function, with the same early returns and the same
     * list fallback.
     */
    fun getDashMapFromVideo(
      video: PlayVideoInfo?,
      dashVideoStreams: List<DashVideoStream>?,
      dashBitRateList: List<SimAudioBitrate>?
    ): Map<String, Any?>? {
      if (video == null) {
        return null
      }
      if (!video.isDash()) {
        return null
      }
      // An explicitly passed empty list is kept as is; only a null argument falls back to the
      // video's list.
      val dashVideoStreams = dashVideoStreams ?: video.dashVideoStreams ?: emptyList()
      val dashAudioBitrates = dashBitRateList ?: video.dashAudioBitrates ?: emptyList()
      val metaJson = video.metaJson;
      val videoId = video.videoModel?.videoId
      val videoDuration = video.duration
      val didProfileLabels = video.didProfileLabels
      val vidProfileLabels = video.vidProfileLabels
      // Returns before any parsing when neither list has content, matching the JSON form's
      // condition.
      if (dashVideoStreams.isEmpty() && dashAudioBitrates.isEmpty()) {
        return null
      }
      // The !! on metaJson and both label strings throws when any of them is null, and runCatching
      // turns that into a null result. The JSON form instead just omits the null labels.
      val map = runCatching {
        buildDashMap(
          dashVideoStreams,
          dashAudioBitrates,
          metaJson!!,
          videoId,
          videoDuration,
          didProfileLabels!!,
          vidProfileLabels!!
        )
      }
      return map.getOrNull()
    }

    /**
     * VideoModel variant of the map builder. It differs only in reading videoId straight from the
     * model and converting the duration.
     */
    fun getDashMapFromVideo(
      video: VideoModel?,
      dashVideoStreams: List<DashVideoStream>?,
      dashBitRateList: List<SimAudioBitrate>?
    ): Map<String, Any?>? {
      if (video == null) {
        return null
      }
      if (!video.isDash()) {
        return null
      }
      val dashVideoStreams = dashVideoStreams ?: video.dashVideoStreams ?: emptyList()
      val dashAudioBitrates = dashBitRateList ?: video.dashAudioBitrates ?: emptyList()
      val metaJson = video.metaJson;
      // Read directly from the model, so there is no nested model that could make this null as in
      // the PlayVideoInfo form.
      val videoId = video.videoId
      val videoDuration = video.duration
      val didProfileLabels = video.didProfileLabels
      val vidProfileLabels = video.vidProfileLabels
      if (dashVideoStreams.isEmpty() && dashAudioBitrates.isEmpty()) {
        return null
      }
      val map =
        runCatching {
          buildDashMap(
            dashVideoStreams,
            dashAudioBitrates,
            metaJson!!,
            videoId,
            videoDuration.toInt(),
            didProfileLabels!!,
            vidProfileLabels!!
          )
        }
      return map.getOrNull()
    }

    /**
     * VideoModel twin of the PlayVideoInfo JSON function. Its keys, fallbacks and null results
     * match, apart from where the id is read from.
     */
    fun getDashJsonStrFromVideo(
      video: VideoModel?,
      dashVideoStreams: List<DashVideoStream>?,
      dashBitRateList: List<SimAudioBitrate>?
    ): String? {
      if (video == null) {
        return null
      }
      if (video.isDash()) {
        val dashVideoStreams = dashVideoStreams ?: video.dashVideoStreams ?: emptyList()
        val dashAudioBitrates = dashBitRateList ?: video.dashAudioBitrates ?: emptyList()
        val metaJson = video.metaJson;
        // Taken directly from the model rather than through a nested videoModel.
        val videoId = video.videoId
        val videoDuration = video.duration
        val didProfileLabels = video.didProfileLabels
        val vidProfileLabels = video.vidProfileLabels
        if (dashVideoStreams.isNotEmpty() || dashAudioBitrates.isNotEmpty()) {
          return runCatching {
            // The parser result may be null, as in the PlayVideoInfo form. The score and meta
            // fields then become null, and org.json drops keys put with a null value.
            val videoMetaJson = MetaJsonParser.parse(metaJson).toJsonObject()
            val videoInfo =
              JSONObject().apply {
                put("enable_video_dash_reconstruct", 1)
                put("video_meta", videoMetaJson?.optString("video_meta"))
                put("vq_score", videoMetaJson?.optDouble("vq_score", 0.0))
                put("sr_score", videoMetaJson?.optDouble("sr_score", 0.0))
                put("video_id", videoId)
                // Same float conversion as the other JSON form, so 15300 becomes 15.3.
                put("video_duration", videoDuration / 1000f)
                put("media_type", "video")
                put("did_profile_labels", didProfileLabels)
                put("vid_profile_labels", vidProfileLabels)
              }

            val dynamicVideo =
              JSONObject().apply {
                put("dynamic_type", "segment_base")
                val videoList =
                  JSONArray().apply {
                    dashVideoStreams.forEach { videoStream ->
                      val videoMeta =
                        if (TextUtils.isEmpty(videoStream.paramsJson)) {
                          null
                        } else {
                          VideoMetaParser.parse(videoStream.paramsJson).toJsonObject()
                        }
                      // A non-null meta's real_bitrate overrides the stream bitrate; otherwise the
                      // stream bitrate is used for both keys.
                      val bitrate =
                        videoMeta?.optInt("real_bitrate", videoStream.bitrate)
                          ?: videoStream.bitrate

                      val dashVideo =
                        JSONObject().apply {
                          put("real_bitrate", bitrate)
                          put("fps", videoStream.fps)
                          put("definition", videoMeta?.optString("definition"))
                          put("quality", videoMeta?.optString("quality"))
                          // "mvmaf" is put again below with the same expression, and JSONObject
                          // keeps one entry, so the later put replaces this one with an equal
                          // value.
                          put("mvmaf", videoMeta?.optString("mvmaf"))
                          put("vtype", "dash")
                          put("vwidth", videoStream.urlModel?.width)
                          put("vheight", videoStream.urlModel?.height)
                          put("bitrate", videoStream.bitrate)
                          put("size", videoStream.size)
                          put("codec_type", CodecTypeMapper.map(videoStream.codecType))
                          put(
                            "file_hash",
                            videoStream.urlModel?.fileHash
                          )
                          put("file_id", videoMeta?.optString("file_id"))
                          // The list positions map to the main and three backup slots in order;
                          // absent positions write no key.
                          videoStream.urlList()?.getOrNull(0)?.let { put("main_url", it) }
                          videoStream.urlList()?.getOrNull(1)?.let { put("backup_url_1", it) }
                          videoStream.urlList()?.getOrNull(2)?.let { put("backup_url_2", it) }
                          videoStream.urlList()?.getOrNull(3)?.let { put("backup_url_3", it) }
                          put("sub_info", videoMeta?.optString("sub_info"))
                          put("mvmaf", videoMeta?.optString("mvmaf"))
                          put(
                            "fid_profile_labels",
                            videoStream.fidProfileLabels
                          )
                          put("hdr_type", videoStream.hdrType)
                          put("dec_info", videoMeta?.optString("dec_info"))
                        }
                      put(dashVideo)
                    }
                  }
                put("dynamic_video_list", videoList)
                val audioList =
                  JSONArray().apply {
                    // Same audio mapping as the PlayVideoInfo form: three URL slots, the raw
                    // codecType(), and one bitrate() value used for both bitrate keys.
                    dashAudioBitrates.forEach { audioBitrate ->
                      val dashVideo =
                        JSONObject().apply {
                          put("real_bitrate", audioBitrate.audioMeta?.bitrate())
                          put("quality", audioBitrate.audioMeta?.quality())
                          put("vtype", "dash")
                          put("bitrate", audioBitrate.audioMeta?.bitrate())
                          put("size", audioBitrate.audioMeta?.size())
                          put("codec_type", audioBitrate.audioMeta?.codecType())
                          put("file_hash", audioBitrate.audioMeta?.fileHash())
                          put("main_url", audioBitrate.audioMeta?.urlGroup()?.main())
                          put("backup_url_1", audioBitrate.audioMeta?.urlGroup()?.backup1())
                          put("backup_url_2", audioBitrate.audioMeta?.urlGroup()?.backup2())
                          put("sub_info", audioBitrate.audioMeta?.subInfo())
                          put("file_id", audioBitrate.audioMeta?.fileId())
                          put(
                            "fid_profile_labels",
                            audioBitrate.audioMeta?.fidProfileLabels()
                          )
                          put("language_code", audioBitrate.audioMeta?.languageCode())
                          put("is_origin_audio", audioBitrate.audioMeta?.isOriginAudio())
                          put("loudness", audioBitrate.audioMeta?.loudness())
                          put("peak", audioBitrate.audioMeta?.peak())
                        }
                      put(dashVideo)
                    }
                  }
                put("dynamic_audio_list", audioList)
              }

            videoInfo.put("dynamic_video", dynamicVideo)
            // Non-local return out of the inline runCatching. A throw anywhere above skips it, and
            // getOrNull returns null instead.
            return videoInfo.toString()
          }.getOrNull()
        }
      }
      // Reached only when the video is not DASH or when both the video and audio lists are empty.
      return null
    }
  }
}
