/*
 * A video player that wires one SimPlayer to a controller, renderer, stats collector and source
 * router, and forwards VideoPlayer calls to them. The init block builds these in a fixed order:
 * the controller with the shared request queue, hooks on the SimPlayer, an event bus with this
 * instance registered, a renderer chosen by config, and then stats and routing. setSource queues a
 * request, and the request's options callback later sets the source on the controller, renders it
 * and applies the options. release unregisters from the bus and detaches the controller before it
 * releases the SimPlayer, stats and renderer.
 */
package player2

import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt.getMediaBox
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService
import com.ss.android.ugc.playerkit.model.Config
import com.ss.android.ugc.playerkit.radar.SimRadar
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import ab1.EventBus
import app.player.api.VideoPlayer
import ab1.PlayerEvent
import ab1.SourceChangedEvent
import bb1.RenderV2
import db1.StatsCollector
import eb1.SourceRouter
import app.player.api.PlayerViewHost
import app.player.api.PlayerOptions
import app.player.api.MediaSourceInfo
import app.player.api.PlayerEventListener
import ka1.PlayerParams
import na1.PlayerControlsImpl
import na1.StateInfoImpl
import na1.VideoInfoImpl
import app.player.bridge.PlayerHolder
import app.player.bridge.SimPlayer
import ya1.DebugHook
import ya1.MetricsHook
import za1.EventBusImpl
import za1.Renderer
import za1.RendererImpl

class PlayerImpl(playerParams: PlayerParams) :
    BasePlayer(), VideoPlayer {

    private val tag = "PlayerImpl"

    private val playRequestQueue = PlayRequestQueue()

    /**
     * Chosen once from the media box config. It is the local SimPlayerImpl when that is enabled,
     * and otherwise a player that ISimPlayerService creates from the params' key and config.
     */
    private val simPlayer: SimPlayer? = if (getMediaBox().getConfig().simPlayerConfig.isSimPlayerEnabled) {
        SimPlayerImpl(playerParams)
    } else {
        ISimPlayerService.instance.get()
            .createPlayer(PlayerHolder(playerParams.key(), false, playerParams.config()))
    }

    private var controller: PlayerController? = null

    private var renderer: Renderer? = null

    private var statsCollector: StatsCollector? = null

    private var sourceRouter: SourceRouter? = null
    private var playerListener: PlayerEventListener? = null
    private var eventBus: EventBus? = null


    init {
        // playerListener is always null at this point, so the controller gets a listener only once
        // setListener runs.
        controller = PlayerController(playerListener, simPlayer, this)
        controller!!.setQueue(playRequestQueue)
        this.simPlayer?.setController(controller)
        this.simPlayer?.setContext(AppContextHolder.getContext())

        // The debug hook is added only under the hardware or software render experiment, while the
        // metrics hook is added every time.
        if (getMediaBox().getConfig().playerExperiment.isHardwareRender || getMediaBox().getConfig().playerExperiment.isSoftwareRender) {
            simPlayer?.getHooks()?.addDebugHook(DebugHook())
        }
        simPlayer?.getHooks()?.addMetricsHook(MetricsHook())

        // The bus must exist before the renderer because RenderV2 takes it. Registering this
        // instance lets onEvent receive SourceChangedEvent.
        eventBus = EventBusImpl()
        eventBus!!.register(this)

        renderer = if (getMediaBox().getConfig().playerExperiment.isUseNewRenderer) {
            RenderV2(playerParams, simPlayer, controller, eventBus)
        } else {
            RendererImpl(playerParams, simPlayer, controller)
        }
        statsCollector = StatsCollector(simPlayer)
        // getSimPlayer() returns the same simPlayer field. The router added here is removed again
        // in release.
        sourceRouter = SourceRouter(getSimPlayer(), statsCollector)
        controller!!.addRouter(sourceRouter)
        statsCollector!!.attachController(controller)
    }

    /**
     * Prepares only the stats collector and then the renderer; it does not call the SimPlayer.
     */
    override fun start() {
        statsCollector?.prepare()
        renderer?.prepare()
    }

    override fun setSource(playRequest: MediaSourceInfo) {
        SimRadar.keyScan(tag, "play", playRequest.getPlayUrls(), playRequest.getKey())
        // Auto-release is enabled only when options exist and isEnabled() is true. applyOptions
        // sets it again once the request starts.
        if (controller != null) {
            val options = playRequest.getOptions()
            controller?.setAutoRelease(options != null && options.isEnabled())
        }
        // The request is queued at once, before its options callback starts it. If getOptions() is
        // null, no start is posted from here.
        playRequestQueue.add(playRequest)
        playRequest.getOptions()?.postCallback{
            startPlayRequest(this,playRequest)
        }
        statsCollector?.play(playRequest)
    }

    /**
     * A recovering request first resets the control that wraps the SimPlayer hooks. Null options
     * turn auto-release off.
     */
    private fun applyOptions(options: PlayerOptions?) {
        options?.let {
            if (it.isRecovering()) {
                getControl().reset()
            }
        }
        controller?.setAutoRelease(options?.isEnabled() ?: false)
    }

    override fun setMute(needLoop: Boolean) {
        simPlayer?.setLooping(needLoop)
    }

    override fun setView(host: PlayerViewHost) {
        // The attach scan runs only when debug is off in Config.
        if (!Config.getInstance().getDebug()) {
            SimRadar.keyScan(tag,"attach",host.container?.javaClass?.simpleName, host.surface)
        }
        statsCollector?.attachHost(host)
        renderer?.attachHost(host)
    }

    /**
     * Each call wraps a fresh snapshot, and with no SimPlayer the wrapper receives null.
     */
    override fun getState(): VideoPlayer.PlayerState {
        return StateInfoImpl(simPlayer?.getStateInfo())
    }

    override fun setSpeed(progress: Float) {
        simPlayer?.setVolume(progress)
    }

    override fun getDisplayInfo(): VideoPlayer.PlayerDisplayInfo {
        return VideoInfoImpl(simPlayer?.getVideoInfo())
    }

    override fun getControl(): VideoPlayer.PlayerControl {
        return PlayerControlsImpl(simPlayer?.getHooks())
    }

    override fun setListener(listener: PlayerEventListener?) {
        playerListener = listener
        controller?.setPlayerListener(listener)
    }

    /**
     * Only SourceChangedEvent is handled: its source goes to the stats collector. Other events and
     * null are ignored.
     */
    override fun onEvent(event: PlayerEvent?) {
        when (event) {
            is SourceChangedEvent -> {
                statsCollector?.onSourceChanged(event.source())
            }
        }
    }

    /**
     * Pauses the SimPlayer before the renderer, and stop uses the same order.
     */
    override fun pause() {
        simPlayer?.pause()
        renderer?.pause()
    }

    fun getSimPlayer(): SimPlayer? {
        return simPlayer
    }

    companion object {
        /**
         * The source is set on the controller before render, and options are applied last, so the
         * auto-release flag and any reset follow the new source.
         */
        private fun startPlayRequest(player: PlayerImpl, request: MediaSourceInfo) {
            player.controller?.setSource(request.getKey(), request.getVideoModel())
            player.renderer?.render(request)
            player.applyOptions(request.getOptions())
        }
    }

    /**
     * Unregisters and detaches the router first, then clears the SimPlayer's controller link and
     * the field, and only then releases the SimPlayer, stats and renderer.
     */
    override fun release() {
        super.release()
        eventBus!!.unregister(this)
        controller?.removeRouter(sourceRouter)
        simPlayer?.setController(null)
        controller = null
        simPlayer?.release()
        statsCollector?.release()
        renderer?.release()
    }

    override fun stop() {
        simPlayer?.stop()
        renderer?.stop()
    }
}
