package app.jsb.music

import android.net.Uri
import bridge.method.MusicPlayerMethod
import bridge.method.MusicPlayerMethod.MusicPlayerParams
import dalnelio.BridgeType
import com.bytedance.i18n.magellan.business.jsb.impl.MusicPlayerHelper
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import musicplayer.MusicBean

/**
 * Bridge handler that turns the web-side player request into a single updateMusicPlayer call.
 */
class PlayMusicMethod : MusicPlayerMethod() {
    override fun handle(params: MusicPlayerParams, callback: CompletionBlock<Any>, type: BridgeType) {
        val visibility = params.isVisible
        val play = params.isPlay
        // A missing model yields a null MusicBean, so the helper gets only the flags and no track.
        val music = params.model?.let {
            val id = it.musicID
            val uri = Uri.parse(it.musicURL)
            val cover = it.coverImageURL
            val title = it.musicTitleText
            MusicBean(id, uri, title, coverUrl = cover)
        }
        // Absent isClose means do not close; absent isVisible means visible, so a bare request
        // shows the player.
        val stop = params.isClose ?: false
        val visio = visibility ?: true

        MusicPlayerHelper.updateMusicPlayer(music, play, visio, stop)
    }

}
