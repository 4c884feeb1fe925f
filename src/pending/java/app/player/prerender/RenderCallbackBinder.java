/*
 * Watches player state changes and, the first time a given engine instance appears, attaches one
 * engine callback to it. Most callback methods pass `this` and their arguments straight to the
 * matching static method on l2_2. Two callbacks differ: onRefreshSurface and onRenderStart report
 * a render-mode change to the engine's current surface instead. registeredEngine is the only state
 * kept, and it stops repeated notifications from stacking callbacks on the same engine.
 */
package app.player.prerender;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.RenderSurface;
import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.l2_2;
import com.ss.ttvideoengine.model.PlayerStateInfo;

import java.util.Map;

/**
 * 渲染回调拦截器：监听引擎状态变更，协调不同渲染模式的切换。
 */
public class RenderCallbackBinder extends DelegatingListener implements PlayerContext.Listener {

    /**
     * Holds the engine that last received a callback, compared by reference. A sequence A, B, A
     * registers three times, because each notification only compares against the most recent
     * engine.
     */
    private EngineCallbackRegistry registeredEngine;

    public RenderCallbackBinder(@NonNull PlayerContext ctx) {
        super(ctx);
    }

    /**
     * Registers a callback once per engine; later state-change notifications for the same
     * engine add no further listeners.
     */
    @Override
    public void notifyStateChange() {
        EngineCallbackRegistry engine = player.getEngine();
        // A null engine returns without touching registeredEngine, so a later notification that
        // supplies an engine can still register.
        if (engine == null || engine == registeredEngine) return;
        registeredEngine = engine;
        // Every method except onRefreshSurface and onRenderStart forwards to l2_2. For the two
        // methods with return values, getEncryptedLocalTime and onSetSurface, the engine receives
        // whatever l2_2 returns.
        engine.addEngineCallback(new VideoEngineCallback() {
            @Override
            public String getEncryptedLocalTime() {
                return l2_2.a(this);
            }

            @Override
            public void onABRPredictBitrate(int mediaType, int bitrate) {
                l2_2.b(this, mediaType, bitrate);
            }

            @Override
            public void onAVBadInterlaced(Map map) {
                l2_2.c(this, map);
            }

            @Override
            public void onBufferEnd(int code) {
                l2_2.d(this, code);
            }

            @Override
            public void onBufferStart(int reason, int afterFirstFrame, int action) {
                l2_2.e(this, reason, afterFirstFrame, action);
            }

            @Override
            public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
                l2_2.f(this, ttVideoEngine, percent);
            }

            @Override
            public void onCompletion(TTVideoEngine ttVideoEngine) {
                l2_2.g(this, ttVideoEngine);
            }

            @Override
            public void onCurrentPlaybackTimeUpdate(TTVideoEngine ttVideoEngine, int time) {
                l2_2.h(this, ttVideoEngine, time);
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                l2_2.i(this, error);
            }

            @Override
            public void onFirstAVSyncFrame(TTVideoEngine ttVideoEngine) {
                l2_2.j(this, ttVideoEngine);
            }

            @Override
            public void onFrameAboutToBeRendered(TTVideoEngine ttVideoEngine, int type, long pts, long wallClockTime,
                    Map frameData) {
                l2_2.k(this, ttVideoEngine, type, pts, wallClockTime, frameData);
            }

            @Override
            public void onFrameDraw(int frameCount, Map map) {
                l2_2.l(this, frameCount, map);
            }

            @Override
            public void onInfoIdChanged(int infoId, int value) {
                l2_2.m(this, infoId, value);
            }

            @Override
            public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {
                l2_2.n(this, ttVideoEngine, loadState);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int playbackState) {
                l2_2.o(this, ttVideoEngine, playbackState);
            }

            @Override
            public void onPrepare(TTVideoEngine ttVideoEngine) {
                l2_2.q(this, ttVideoEngine);
            }

            @Override
            public void onPrepared(TTVideoEngine ttVideoEngine) {
                l2_2.r(this, ttVideoEngine);
            }

            @Override
            public void onReadyForDisplay(TTVideoEngine ttVideoEngine) {
                l2_2.s(this, ttVideoEngine);
            }

            @Override
            public void onRefreshSurface(TTVideoEngine ttVideoEngine) {
                // Reports hasRender false with the tag "onRefreshSurface" whatever option 43
                // holds, unlike onRenderStart, which reads that option.
                setSurfaceRenderMode(false, "onRefreshSurface");
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                // Option 43 is read again on every render start, so a change between starts is
                // picked up.
                updateRenderMode();
            }

            @Override
            public void onSARChanged(int num, int den) {
                l2_2.v(this, num, den);
            }

            @Override
            public int onSetSurface(TTVideoEngine ttVideoEngine, VideoSurface videoSurface, Surface surface) {
                // The int produced by l2_2 goes back to the engine unchanged as this callback's
                // result.
                return l2_2.w(this, ttVideoEngine, videoSurface, surface);
            }

            @Override
            public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {
                l2_2.x(this, ttVideoEngine, type);
            }

            @Override
            public void onTriggerRefreshCurSurface(TTVideoEngine ttVideoEngine) {
                l2_2.y(this, ttVideoEngine);
            }

            @Override
            public void onVideoSecondFrame(TTVideoEngine ttVideoEngine) {
                l2_2.z(this, ttVideoEngine);
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
                l2_2.A(this, ttVideoEngine, width, height);
            }

            @Override
            public void onVideoStatusException(int status) {
                l2_2.B(this, status);
            }

            @Override
            public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
                l2_2.C(this, resolution, bitrate);
            }

            @Override
            public void onVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String url) {
                l2_2.D(this, error, url);
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int playbackState, PlayerStateInfo info) {
                // The three-argument overload carrying PlayerStateInfo goes to l2_2.p, while the
                // two-argument overload goes to l2_2.o.
                l2_2.p(this, ttVideoEngine, playbackState, info);
            }
        });
    }

    /**
     * Maps integer option 43 onto a mode flag. A value of 2 gives (true, "Render-Hardware"), and
     * any other value, such as 0 or 1, gives (false, "Render-Software"). With no engine it does
     * nothing.
     */
    private void updateRenderMode() {
        TTVideoEngine engine = player.getEngine();
        if (engine == null) return;
        if (engine.getIntOption(43) == 2) {
            setSurfaceRenderMode(true, "Render-Hardware");
        } else {
            setSurfaceRenderMode(false, "Render-Software");
        }
    }

    /**
     * Looks up the engine on each call rather than reusing the callback's argument. Only a
     * RenderSurface is notified; a plain Surface is skipped, and so is a null one, because
     * instanceof is false for null.
     */
    private void setSurfaceRenderMode(boolean hasRender, String source) {
        TTVideoEngine engine = player.getEngine();
        if (engine == null) return;
        Surface surface = engine.getSurface();
        if (surface instanceof RenderSurface) {
            ((RenderSurface) surface).onRenderModeChanged(hasRender, source);
        }
    }
}
