/*
 * Refreshes the output surface when the player moves from native-window rendering to texture
 * rendering on the same surface. setSurface stores the current surface and whether it has a
 * SurfaceHolder. The engine callback installed by notifyStateChange records at render start
 * whether native render was used, as a per-surface marker in SurfaceBindings. Later,
 * refreshOnSetSurface and notifyStart read that marker and post a native-window refresh through
 * handler, then remove the marker. notifyStop may release the native window, and notifyStop,
 * notifyRelease and setLooping clear the stored surface.
 */
package app.player.prerender;

import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.texturerender.VideoSurface;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;

import com.ss.android.ugc.aweme.player.sdk.api.RenderSurface;

import app.log.PlayerLog;
import app.player2.PlayerEngine;
import app.prefs.AbTestConfig;
import logging.Logger2;
import player.surface.SurfaceBindings;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 native render 与 texture render 切换时刷新 surface
 */
public class SurfaceRefreshHelper extends DelegatingListener implements PlayerContext.Listener {
    /**
     * Last surface passed to setSurface. It is read by the engine callback and cleared by
     * notifyStop, notifyRelease and setLooping.
     */
    @Nullable private Surface curSurface = null;
    /**
     * Only updated when a non-null surface is set, so it keeps its old value after curSurface is
     * cleared.
     */
    private boolean isSurfaceView = false;

    public SurfaceRefreshHelper(@NonNull PlayerContext player) {
        super(player);
    }

    /**
     * @return 上次使用 native render 且传入的 surface 就是该 surface 时返回 true
     */
    private boolean refreshOnSetSurface(Surface surface) {
        // With the fix flag on, the incoming surface decides by its own bound holder. Otherwise
        // the remembered surface and flag decide.
        final Surface lastSurface;
        final boolean lastIsSurfaceView;
        if (AbTestConfig.isPlayerKitFixSurfaceRefresh()) {
            lastSurface = surface;
            lastIsSurfaceView = hasSurfaceHolder(surface);
        } else {
            lastSurface = this.curSurface;
            lastIsSurfaceView = this.isSurfaceView;
        }
        if (!AbTestConfig.isFixNativeRenderSurfaceViewError() || !lastIsSurfaceView) {
            PlayerLog.logPlain("EngineRefreshSurfaceHelper",
                    "onTextureRenderSetSurface getTryFixNativeRenderSurfaceViewErrorNew " + AbTestConfig.isFixNativeRenderSurfaceViewError() + " isSurfaceView " + lastIsSurfaceView);
            return false;
        }
        PlayerEngine engine = player.getEngine();
        // Without the fix flag, a remembered surface is required, since it is what gets looked up
        // below.
        if (engine == null || (this.curSurface == null && !AbTestConfig.isPlayerKitFixSurfaceRefresh())) {
            PlayerLog.logPlain("EngineRefreshSurfaceHelper",
                    "onTextureRenderSetSurface player " + engine + " curSurface " + curSurface + " getPlayerKitFixSurfaceRefresh " + AbTestConfig.isPlayerKitFixSurfaceRefresh());
            return false;
        }
        // Written by onRenderStart. Null means no render start has been recorded for this surface.
        Boolean lastUseNativeRender = SurfaceBindings.getLastNativeRender(lastSurface);
        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onTextureRenderSetSurface. last use native render = " + lastUseNativeRender
                    + ", curSurface = " + this.curSurface + ", inSurface" + surface);
        }
        if (lastUseNativeRender == null || !lastUseNativeRender) {
            return false;
        }

        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onTextureRenderSetSurface. this time texture render use the surface = " + surface);
        }
        // Always true with the fix flag on, because lastSurface was set to surface. Example: fix
        // flags on, holder bound, marker true gives a posted refresh, the marker is removed, and
        // the method returns true.
        if (surface == lastSurface) {
            SurfaceHolder surfaceHolder = SurfaceBindings.getSurfaceHolder(lastSurface);
            RenderSurface listener = SurfaceBindings.getListener(lastSurface);

            if (surfaceHolder != null && listener != null) {
                if (Logger2.enabled) {
                    Logger2.log("EngineRefreshSurfaceHelper", "onTextureRenderSetSurface. will dorefreshSurface, surface = " + lastSurface);
                }
                // The marker is removed after posting, so a second set on the same surface does
                // not refresh again until onRenderStart records native render anew.
                handler.post(() -> refreshNativeWindowAfterSet(listener));
                SurfaceBindings.removeLastNativeRender(lastSurface);
            }
            // Returns true even if no holder or listener is bound, so the engine still receives 1.
            return true;
        }
        return false;
    }

    /**
     * True only for a non-null surface that has a SurfaceHolder bound in SurfaceBindings.
     */
    private boolean hasSurfaceHolder(Surface surface) {
        return surface != null && SurfaceBindings.getSurfaceHolder(surface) != null;
    }

    /**
     * Runs from handler. Any exception from the listener is swallowed so the posted task cannot
     * throw.
     */
    private static void refreshNativeWindowAfterSet(RenderSurface listener) {
        try {
            listener.refreshNativeWindow("EngineRefreshSurfaceHelper: NativeWindow");
        } catch (Exception ignored) {

        }
    }

    /**
     * Same refresh as refreshNativeWindowAfterSet, used from notifyStart.
     */
    private static void refreshNativeWindowOnStart(RenderSurface listener) {
        try {
            listener.refreshNativeWindow("EngineRefreshSurfaceHelper: NativeWindow");
        } catch (Exception ignored) {

        }
    }

    /**
     * Releases the native window before stop, but only when native window is configured and option
     * 43 does not read 2.
     */
    @Override
    public void notifyStop() {
        TTVideoEngine engine = player.getEngine();
        if (engine == null) return;
        int codecName = engine.getIntOption(43);
        boolean isConfigNativeWindow = player.getPlayerConfig().isNativeWindowConfigured();
        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStop. codecName = " + codecName
                    + ", isConfigNativeWindow = " + isConfigNativeWindow);
        }
        // In these cases curSurface is kept, so notifyStart can still use it.
        if (!isConfigNativeWindow || codecName == 2) return;
        Surface surface = this.curSurface;
        // Cleared before the checks below, so every later early return still leaves no stored
        // surface.
        this.curSurface = null;
        if (surface == null) return;

        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStop. do refresh surface");
        }

        // Surfaces that are RenderSurface instances are not released here.
        if (surface instanceof RenderSurface) {
            return;
        }
        // Release needs the release flag on and the SurfaceView fix flag off.
        if (!AbTestConfig.isNativeWindowReleaseEnabled()) return;
        if (AbTestConfig.isFixNativeRenderSurfaceViewError()) return;

        SurfaceHolder surfaceHolder = SurfaceBindings.getSurfaceHolder(surface);
        RenderSurface listener = SurfaceBindings.getListener(surface);

        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStop. holder = " + surfaceHolder + ", listener = " + listener);
        }
        if (surfaceHolder != null && listener != null)
            listener.releaseNativeWindow("EngineRefreshSurfaceHelper: NativeWindow");
    }

    @Override
    public void notifyRelease() {
        // Forgets the surface so later callbacks and starts skip refreshing.
        curSurface = null;
    }

    @Override
    public void notifyStart() {
        // Handles restarting with texture render on a SurfaceView whose last render was native.
        if (!AbTestConfig.isFixNativeRenderSurfaceViewError() || !isSurfaceView) return;
        @Nullable TTVideoEngine engine = player.getEngine();
        if (engine == null) return;
        if (curSurface == null) return;
        Boolean lastUseNativeRender = SurfaceBindings.getLastNativeRender(curSurface);
        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStart. last use native render = " + lastUseNativeRender
                    + ", curSurface = " + curSurface);
        }

        if (lastUseNativeRender == null || !lastUseNativeRender) {
            return;
        }
        int codecName = engine.getIntOption(43);
        // Same native-render test as notifyStop. A refresh happens only when the last render was
        // native and this start is not.
        boolean isUseNativeRender = player.getPlayerConfig().isNativeWindowConfigured() && codecName != 2;
        if (Logger2.enabled) {
            Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStart. this time use native render = " + isUseNativeRender);
        }
        if (isUseNativeRender) return;

        SurfaceHolder surfaceHolder = SurfaceBindings.getSurfaceHolder(curSurface);
        RenderSurface listener = SurfaceBindings.getListener(curSurface);

        if (surfaceHolder != null && listener != null) {
            if (Logger2.enabled) {
                Logger2.log("EngineRefreshSurfaceHelper", "onBeforeStart. will dorefreshSurface, surface = " + curSurface);
            }
            // Same post-then-remove order as refreshOnSetSurface, so one native render leads to
            // one refresh.
            handler.post(() -> refreshNativeWindowOnStart(listener));
            SurfaceBindings.removeLastNativeRender(curSurface);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Clears the stored surface. The looping value itself is not used here.
        curSurface = null;
    }

    @Override
    @Nullable
    public Map<String, String> getNetworkInfo() {
        // A new empty map each call, never null.
        return new HashMap<>();
    }

    @Override
    public void setSurface(Surface surface) {
        curSurface = surface;
        if (curSurface != null) {
            // A null surface leaves isSurfaceView unchanged.
            isSurfaceView = hasSurfaceHolder(surface);
        }
    }

    @Override
    public void notifyStateChange() {
        PlayerEngine engine = player.getEngine();
        if (engine == null) return;
        // Installs a callback on each state change, using the engine current at that moment.
        engine.setEngineCallback(new VideoEngineCallback() {

            private void triggerRefreshCurSurface(TTVideoEngine ttVideoEngine) {
                // Snapshot taken so the posted task refreshes the surface current at trigger time,
                // even if the field changes before handler runs it.
                final Surface curSurface = SurfaceRefreshHelper.this.curSurface;
                if (Logger2.enabled) {
                    Logger2.log("EngineRefreshSurfaceHelper", "triggerRefreshSurface() curSurface:" + SurfaceRefreshHelper.this.curSurface);
                }
                if (curSurface == null) return;
                handler.post(() -> refreshSurfaceView(curSurface));
            }

            @Override
            public int onSetSurface(TTVideoEngine ttVideoEngine, VideoSurface videoSurface, Surface surface) {
                // Returns 1 only when refreshOnSetSurface reports it handled the surface. Null
                // arguments short-circuit to 0 without calling it.
                return  videoSurface != null && surface != null && refreshOnSetSurface(surface) ? 1 : 0;
            }

            /**
             * @see SurfaceBindings#removeLastNativeRender
             */
            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                if (!AbTestConfig.isFixNativeRenderSurfaceViewError() || !isSurfaceView) {
                    return;
                }

                // Option 1071 reading 1 is treated as native render.
                int rendertype = engine.getIntOption(1071);
                boolean isUseNativeRender = rendertype == 1;

                if (Logger2.enabled) {
                    Logger2.log("EngineRefreshSurfaceHelper", "onRenderStart() isUseNativeRender = " + isUseNativeRender
                            + ", surface = " + curSurface + ", rendertype = " + engine.getIntOption(1071));
                }
                // Stores the per-surface marker later read by refreshOnSetSurface and notifyStart.
                if (curSurface != null)
                    SurfaceBindings.setLastNativeRender(curSurface, isUseNativeRender);
            }

            @Override
            public void onTriggerRefreshCurSurface(TTVideoEngine ttVideoEngine) {
                triggerRefreshCurSurface(ttVideoEngine);
            }
        });
    }

    /**
     * RenderSurface instances refresh themselves. Other surfaces refresh through their bound
     * listener, only when a holder is also bound. Exceptions are swallowed.
     */
    private static void refreshSurfaceView(Surface surface) {
        try {
            if (surface instanceof RenderSurface) {
                if (Logger2.enabled) {
                    Logger2.log("EngineRefreshSurfaceHelper", "TextureView triggerRefreshSurface");
                }
                ((RenderSurface) surface).refreshSurface();
            } else {
                SurfaceHolder surfaceHolder = SurfaceBindings.getSurfaceHolder(surface);
                RenderSurface listener = SurfaceBindings.getListener(surface);

                if (surfaceHolder != null && listener != null) {
                    if (Logger2.enabled) {
                        Logger2.log("EngineRefreshSurfaceHelper", "SurfaceView triggerRefreshSurface");
                    }
                    listener.refreshSurface();
                }
            }
        } catch (Exception ignored) {
        }
    }

}
