/*
 * Maps each SubtitleInfo, in order, to a DubbedInfo built from its main URL, media type and id,
 * plus whichever optional fields are present.
 */
package app.player2

import app.media.SubtitleInfo
import com.ss.ttvideoengine.model.DubbedInfo

object DubbedInfoMapper {
    fun toDubbedInfos(dubbedInfoModels: List<SubtitleInfo>): List<DubbedInfo> {
        return dubbedInfoModels.map { model ->
            val builder = DubbedInfo.Builder()
                .mainUrl(model.mainUrl)
                .mediaType(model.mediaType)
                .infoId(model.infoId)
            
            // Null fields are skipped. Bitrate narrows to Int, and loudness and peak narrow to
            // Float.
            model.bitrate?.let { builder.bitrate(it.toInt()) }
            model.loudness?.let { builder.loudness(it.toFloat()) }
            model.peak?.let { builder.peak(it.toFloat()) }
            model.fileKey?.let { builder.fileKey(it) }
            model.volumeInfo?.let { builder.volumeInfo(it) }
            
            builder.build()
        }
    }
}
