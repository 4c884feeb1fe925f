/*
 * Copies processed URL and bitrate results onto a player config and mirrors each value into the
 * session manager under the config's source id. Both methods do nothing when either argument is
 * null or the A/B flag is off.
 */
package player.screen

import app.prefs.AbTestConfig
import com.ss.android.ugc.playerkit.session.SessionManager
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import urlprocess.BitrateCandidate
import urlprocess.PlayResult

object VideoUrlApplier {

    fun applyProcessedUrl(model: PlayerConfig?, videoProcessedUrl: BitrateCandidate?) {
        model ?: return
        videoProcessedUrl ?: return
        if (!AbTestConfig.isUrlModelUpdateEnabled()) return
        // A null processed URL leaves both the model and the session untouched.
        videoProcessedUrl.processedUrl?.let {
            model.setProcessedUrl(it)
            val settings = SessionManager.getInstance()
            settings.updateProcessedUrl(model.getSourceId(), videoProcessedUrl.processedUrl)
        }
    }

    fun applyAudioBitrate(urlModel: PlayerConfig?, result: PlayResult?) {
        urlModel ?: return
        result ?: return
        if (!AbTestConfig.isUrlModelUpdateEnabled()) return
        // Video and audio bitrates are applied independently, so a result carrying only one of
        // them updates only that one.
        result.videoBitrate?.let {
            urlModel.setVideoBitrate(it)
            val settings = SessionManager.getInstance()
            settings.updateVideoBitrate(urlModel.getSourceId(), result.videoBitrate)
        }
        result.audioBitrate?.let {
            urlModel.setAudioBitrate(it)
            val settings = SessionManager.getInstance()
            settings.updateAudioBitrate(urlModel.getSourceId(), result.audioBitrate)
        }
    }
}
