/*
 * Reads the page's player request, turns its optional model into a MusicBean, fills defaults for
 * the close and visibility flags, and hands all four values to MusicPlayerHelper before replying
 * with an empty success map.
 */
package app.jsb.music

import android.net.Uri
import bridge.method.MusicPlayerMethod
import bridge.method.MusicPlayerMethod.MusicPlayerParams
import dalnelio.BridgeType
import com.bytedance.i18n.magellan.business.jsb.impl.MusicPlayerHelper
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import app.music.player.MusicBean

/**
 * Bridge handler that turns the web-side player request into a single updateMusicPlayer call, then
 * answers the page with success.
 */
class PlayMusicMethod : MusicPlayerMethod() {
    override fun handle(params: MusicPlayerParams, callback: CompletionBlock<Any>, type: BridgeType) {
        val visibility = params.isVisible()
        val play = params.isPlay()
        // A null model leaves music null, and that null is passed on to updateMusicPlayer;
        // otherwise the URL string is parsed into a Uri and the cover goes in by name as
        // musicCover.
        val music = params.getModel()?.let {
            val id = it.getMusicID()
            val uri = Uri.parse(it.getMusicURL())
            val cover = it.getCoverImageURL()
            val title = it.getMusicTitleText()
            MusicBean(id, uri, title, musicCover = cover)
        }
        val stop = params.isClose() ?: false
        // A missing visibility counts as visible and a missing close flag as not closing, while
        // play is passed on without a default.
        val visio = visibility ?: true

        MusicPlayerHelper.updateMusicPlayer(music, play, visio, stop)
        callback.onSuccess(emptyMap<String, Any?>())
    }

}
