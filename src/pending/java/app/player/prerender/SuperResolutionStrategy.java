/*
 * Decides for one player whether super-resolution runs and by which path: TTR options, or the
 * engine's texture SR with its init config. The path is then pushed into engine options.
 * applyHeaderOptions stores the byteVc2, 3D and blur flags that shouldUseTtr reads, so any call
 * made before it sees the previous play's values. initSuperResolution sets SR up from integer
 * options alone, while prepareSuperResolution switches it on or off per play from a header map.
 * Both methods gate on isSrAllowed and share openSuperResolution. srEnabled records that setup has
 * happened, so a later play without SR goes through disableTextureSr.
 */
package app.player.prerender;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.ss.android.ugc.playerkit.exp.model.SrReverseConfig;
import com.ss.android.ugc.playerkit.model.PlayerKitConfig;
import com.ss.ttvideoengine.TTVideoEngine;

import app.compat.CompatHelper;
import app.player2.PlayerEngine;
import app.prefs.AbTestConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Super-resolution strategy: chooses between TTR engine SR and texture SR
 * and applies the related player options.
 */
public class SuperResolutionStrategy extends DelegatingListener implements PlayerContext.Listener {

    /**
     * Set true on both paths of openSuperResolution. Nothing here sets it back to false, so once
     * set, every later play without SR calls disableTextureSr.
     */
    private boolean srEnabled;
    private boolean byteVc2Enabled;
    private boolean play3dVideo;
    /**
     * Overwritten from option 45 by initSuperResolution. SparseIntArray.get returns 0 for a
     * missing key, and a value of 0 makes getScaleFactor return 2.0.
     */
    private int srAlgType = 1;
    private boolean gaussianBlurEnabled = false;

    private final PlayerRenderHelper renderHelper;
    private final EngineStateTracker stateTracker;

    public SuperResolutionStrategy(@NonNull PlayerContext ctx, PlayerRenderHelper renderHelper, EngineStateTracker stateTracker) {
        super(ctx);
        this.renderHelper = renderHelper;
        this.stateTracker = stateTracker;
    }

    /**
     * TTR is chosen if any of four conditions holds: the global AB flag; the ByteVC2 AB flag
     * together with a bytevc2 header of true; a 3D video; or Gaussian blur.
     */
    private boolean shouldUseTtr() {
        return AbTestConfig.isTtrSuperResolutionEnabled()
                || (AbTestConfig.isTtrSuperResolutionForByteVc2Enabled() && byteVc2Enabled)
                || play3dVideo
                || gaussianBlurEnabled;
    }

    /**
     * Skips the option writes when there is no engine, but logs either way.
     */
    private void configTtrSr() {
        PlayerEngine engine = this.player.getEngine();
        if (engine != null) {
            engine.setIntOption(5, 8);
            engine.setIntOption(4319, AbTestConfig.instance.getSrScaleType());
        }
        CompatHelper.logPlain("SrStrategyV2", "configTtrSuperResolution");
    }

    private void toggleTtrSr(boolean enable) {
        CompatHelper.logPlain("SrStrategyV2", "toggleTtrSuperResolution " + enable);
        PlayerEngine engine = this.player.getEngine();
        if (engine != null) {
            // Option 4318 receives 1 to turn TTR on and 0 to turn it off.
            engine.setIntOption(4318, enable ? 1 : 0);
        }
    }

    public void initSuperResolution() {
        SparseIntArray opts = player.getIntOptions();
        Context ctx = player.getPlayerConfig().getContext();
        // With a null map, isSrAllowed only tests option 42 == 1; the header checks for HDR, local
        // URL and resolution are skipped.
        boolean canSr = isSrAllowed(null);
        this.srAlgType = opts.get(45);
        // Defaults to 1 when option 62 is absent, so asyncInitSR receives true unless the option
        // holds some other value.
        boolean syncInit = opts.get(62, 1) == 1;

        if (canSr && ctx != null && !AbTestConfig.instance.isSuperResolutionDisabled()) {
            // Setup runs first and disableTextureSr runs straight after it. Under TTR, the toggle
            // is therefore left off until a play's header asks for SR.
            openSuperResolution(syncInit);
            disableTextureSr();
        }
    }

    /**
     * Without dynamic control, openTextureSR(true, false) is always called. With dynamic control,
     * engine state 0 or -1 only logs, and any other state (for example 3) calls it, logged as
     * engine reuse. Both branches toggle TTR off when shouldUseTtr holds.
     */
    private void disableTextureSr() {
        TTVideoEngine engine = this.player.getEngine();
        if (!AbTestConfig.instance.isSrTextureDynamicControlEnabled()) {
            engine.openTextureSR(true, false);
            CompatHelper.logPlain("SrStrategyV2", "disableTextureSR disable SR_TEXTURE_DYNAMIC_CONTROL");
            if (shouldUseTtr()) {
                toggleTtrSr(false);
            }
            return;
        } else {
            if (stateTracker.getEngineState() == 0) {
                CompatHelper.logPlain("SrStrategyV2", "disableTextureSR engine state init");
            } else if (stateTracker.getEngineState() == -1) {
                CompatHelper.logPlain("SrStrategyV2", "disableTextureSR engine state unknown");
            } else {
                engine.openTextureSR(true, false);
                CompatHelper.logPlain("SrStrategyV2", "disableTextureSR engine reuse");
            }
        }
        // This is reached only when dynamic control is on; the early return above turns TTR off
        // itself.
        if (shouldUseTtr()) {
            toggleTtrSr(false);
        }
    }

    private void openSuperResolution(boolean syncInit) {
        TTVideoEngine engine = this.player.getEngine();
        SparseIntArray opts = this.player.getIntOptions();
        Context ctx = this.player.getPlayerConfig().getContext();
        PlayerKitConfig playerCfg = this.player.getPlayerConfig();

        // The TTR path sets options and returns early, so no directories are created and no SR
        // init config or lens params are sent.
        if (shouldUseTtr()) {
            configTtrSr();
            srEnabled = true;
            return;
        }

        // The syncInit value goes to asyncInitSR as it is.
        engine.asyncInitSR(syncInit);
        // A missing option 66 reads as 0, which turns dynamic control off.
        engine.dynamicControlSR(opts.get(66) == 1);
        engine.setSrMaxTexureSize(playerCfg.getSrMaxTextureWidth(), playerCfg.getSrMaxTextureHeight());
        engine.ignoreSRResolutionLimit(playerCfg.isIgnoreSrResolutionLimit());

        String dynOcl = "oclModuleName";
        // The three directories sit under the app's files dir, each ending in "/", and are created
        // only when missing.
        String kernelPath = ctx.getFilesDir().getPath() + "/player/";
        File f1 = new PolarisFileWrapper(kernelPath);
        if (!f1.exists()) f1.mkdirs();

        String oclLibPath = "strOclModuleName";
        String dspLibPath = "strDspModuleName";
        String cacheDir = ctx.getFilesDir().getPath() + "/playerCache/";
        File f4 = new PolarisFileWrapper(cacheDir);
        if (!f4.exists()) f4.mkdirs();
        String libPath = ctx.getFilesDir().getPath() + "/playerDspSo/";
        File f5 = new PolarisFileWrapper(libPath);
        if (!f5.exists()) f5.mkdirs();

        AbTestConfig cfg = AbTestConfig.instance;
        // Either the effect bundle or setSRInitConfig is sent, never both. Each carries srAlgType,
        // backend, scale type and pool size.
        if (cfg.isSrEffectApiEnabled()) {
            Bundle effectInfo = new Bundle();
            effectInfo.putInt("effect_type", 5);
            effectInfo.putInt("action", 21);
            effectInfo.putInt("srAlgType", srAlgType);
            effectInfo.putInt("sr_backend", cfg.getSrBackend());
            effectInfo.putInt("scale_type", cfg.getSrScaleType());
            effectInfo.putInt("pool_size", cfg.getSrPoolSize());
            effectInfo.putString("kernelBinPath", kernelPath);
            effectInfo.putString("oclModleName", dynOcl);
            effectInfo.putString("dspModleName", "dspModuleName");
            effectInfo.putString("programCacheDir", cacheDir);
            effectInfo.putString("lib_path", libPath);
            effectInfo.putInt("use_bmf_component", cfg.getUseBmfComponent());
            engine.setEffect(effectInfo);
        } else {
            engine.setSRInitConfig(srAlgType, kernelPath, oclLibPath, dspLibPath,
                    cfg.getSrBackend(), cfg.getSrScaleType(), cfg.getSrPoolSize());
        }

        CompatHelper.logPlain("SrStrategyV2", "create player open super resolution algorithm type " + srAlgType);

        // Mali sync is turned off if either the AB config or the player config asks for it.
        if (cfg.isSrMaliSyncDisabled() || playerCfg.isSrMaliSyncDisabled()) {
            Bundle lensArgs = new Bundle();
            lensArgs.putBoolean("srIsMaliSync", false);
            engine.setLensParams(lensArgs);
        }
        srEnabled = true;
    }

    /**
     * Worked values: alg 0 gives 2.0 whatever the scale type. Alg 4 gives 1.5. Alg 1 gives 1.5
     * with scale type 1, 2.0 with scale type 0, and 1.0 with scale type 2.
     */
    public float getScaleFactor() {
        int swc = AbTestConfig.instance.getSrScaleType();
        int alg = this.srAlgType;
        float scale = 2.0F;
        if (alg != 0) {
            if (alg == 4 || swc == 1) {
                scale = 1.5F;
            } else if (swc != 0) {
                scale = 1.0F;
            }
        }
        return scale;
    }

    /**
     * A missing bytevc2 key keeps the previous value. The 3D and blur flags fall back to false
     * when their key is missing or not a Boolean.
     */
    public void applyHeaderOptions(Map<String, Object> headerOpts) {
        if (headerOpts.get("bytevc2") != null) {
            byteVc2Enabled = (Boolean) headerOpts.get("bytevc2");
        }
        if (headerOpts.get("header_play_3d_video") != null && headerOpts.get("header_play_3d_video") instanceof Boolean) {
            play3dVideo = (Boolean) headerOpts.get("header_play_3d_video");
        } else {
            play3dVideo = false;
        }
        if (headerOpts.get("header_enable_ttr_gaussian_blur") != null && headerOpts.get("header_enable_ttr_gaussian_blur") instanceof Boolean) {
            gaussianBlurEnabled = (Boolean) headerOpts.get("header_enable_ttr_gaussian_blur");
        } else {
            gaussianBlurEnabled = false;
        }
    }

    /**
     * sourceId is read before the engine null check, but it is only used for logging.
     */
    public void prepareSuperResolution(Map<String, Object> headerOpts) {
        PlayerEngine engine = this.player.getEngine();
        SparseIntArray opts = this.player.getIntOptions();
        Context ctx = this.player.getPlayerConfig().getContext();
        String sourceId = headerOpts.get("key2") != null ? headerOpts.get("key2").toString() : null;

        if (engine == null) return;

        boolean canSr = isSrAllowed(headerOpts);
        if (headerOpts.get("header_close_sr_reason") != null) {
            // The close-SR reason is forwarded to option 4313 whether or not SR is allowed.
            engine.setIntOption(4313, (Integer) headerOpts.get("header_close_sr_reason"));
        }

        boolean useSr = false;
        if (canSr) {
            if (headerOpts.get("is_open_super_resolution") != null && headerOpts.get("is_open_super_resolution") instanceof Boolean) {
                useSr = (Boolean) headerOpts.get("is_open_super_resolution");
                if (useSr && ctx != null) {
                    boolean syncInit = opts.get(62, 1) == 1;
                    if (headerOpts.get("async_init_sr") != null && headerOpts.get("async_init_sr") instanceof Boolean) {
                        // The async_init_sr header overrides option 62 when it is a Boolean.
                        syncInit = (Boolean) headerOpts.get("async_init_sr");
                    }
                    if (shouldUseTtr()) {
                        toggleTtrSr(true);
                    } else {
                        // Texture SR gets a second argument of false when off-screen render is
                        // aligned by the AB flag or the scene is PGC, and true otherwise.
                        if (AbTestConfig.isOffscreenRenderAlignedWithSr() || isPgcScene(headerOpts)) {
                            CompatHelper.logPlain("SrStrategyV2", "align off-screen render exp with sr exp");
                            engine.openTextureSR(true, false);
                        } else {
                            engine.openTextureSR(true, true);
                        }
                    }
                    openSuperResolution(syncInit);
                    CompatHelper.logPlain("SrStrategyV2", "prepare play open super resolution algorithm " + srAlgType + " , sourceid " + sourceId + ", ttvideoengine  " + engine);
                } else {
                    CompatHelper.logPlain("SrStrategyV2", "prepare play not open super resolution1 sourceid " + sourceId);
                }
            }
        } else {
            CompatHelper.logPlain("SrStrategyV2", "prepare play not open super resolution2 sourceid " + sourceId);
        }

        // Disabling happens only when SR was set up earlier and this play does not want it. That
        // covers SR being disallowed, the flag being missing or false, or the flag being false
        // after an earlier play opened SR.
        if (srEnabled && !useSr) {
            disableTextureSr();
        }
    }

    public void applyPlayerOptions(Map<String, Object> headerOpts) {
        // Under TTR, options 199, 1600 and 1601 are left untouched.
        if (shouldUseTtr()) return;

        SparseIntArray opts = this.player.getIntOptions();
        PlayerKitConfig playerCfg = this.player.getPlayerConfig();
        PlayerEngine engine = this.player.getEngine();

        boolean useTextureRender = false;
        boolean headerTextureRender = false;
        boolean useSrFlag = false;

        if (isSrAllowed(headerOpts)) {
            if (headerOpts.get("is_open_super_resolution") != null && headerOpts.get("is_open_super_resolution") instanceof Boolean) {
                useSrFlag = (Boolean) headerOpts.get("is_open_super_resolution");
            }
        }

        if (headerOpts.get("use_texture_render") != null) {
            headerTextureRender = (Boolean) headerOpts.get("use_texture_render");
        }
        // The texture render header counts only if canUseTextureRender also accepts it. For
        // example, a header of true with a false check, and no other trigger, gives option 199 the
        // value 0.
        if (headerTextureRender && CoroutineUtils.canUseTextureRender(opts, headerOpts)) {
            useTextureRender = true;
        }

        if (headerOpts.get("header_video_merge") != null && (Integer) headerOpts.get("header_video_merge") == 1) {
            useTextureRender = true;
        }

        if (playerCfg.isForceTextureRender()) {
            useTextureRender = true;
        }

        Bundle gaussianParams = headerOpts.get("gaussian_params") != null ? (Bundle) headerOpts.get("gaussian_params") : null;
        // Gaussian params are applied on every call, as null when the header is missing, and the
        // blur state is reset before the texture flag is chosen.
        renderHelper.applyGaussianParams(gaussianParams, true);
        renderHelper.updateBlurState(false, null);

        boolean applyTextureFlags = false;
        if (useTextureRender || useSrFlag) {
            applyTextureFlags = true;
        }
        boolean needOffscreenCompat = PlayerRenderHelper.requiresTextureRender(engine);
        int textureFlag;
        // Option 199 receives 1 if any of these holds: the SR flag, accepted texture render, video
        // merge equal to 1, forced texture render, or requiresTextureRender(engine).
        if (applyTextureFlags || needOffscreenCompat) {
            textureFlag = 1;
        } else {
            textureFlag = 0;
        }
        engine.setIntOption(199, textureFlag);

        AbTestConfig cfg = AbTestConfig.instance;
        engine.setIntOption(1600, cfg.getFrameCallbackInRenderThread());
        engine.setIntOption(1601, cfg.getFrameCallbackInRenderThreadMode());
        CompatHelper.logPlain("TTPlayer", "set PLAYER_OPTION_TR_ENABLE_FRAME_CALLBACK_IN_RENDERTHREAD " + cfg.getFrameCallbackInRenderThread());
    }

    // SR is off for HDR and for local sources when configured, and for resolutions listed in the reverse config.
    private boolean isSrAllowed(Map<String, Object> headerOpts) {
        boolean headerHdr = headerOpts != null && headerOpts.get("hdr") instanceof Boolean && (Boolean) headerOpts.get("hdr");
        String headerUrl = null;
        boolean urlValid = false;
        if (headerOpts != null && headerOpts.get("header_url") instanceof String) {
            headerUrl = (String) headerOpts.get("header_url");
        }
        // A non-empty URL counts as local unless it starts with "http" (which also matches
        // "https") or "mdl:".
        if (!TextUtils.isEmpty(headerUrl) && !headerUrl.startsWith("http") && !headerUrl.startsWith("mdl:")) {
            urlValid = true;
        }
        // HDR, or a local URL while the local-file AB flag is on, returns false before option 42
        // is read.
        if (headerHdr || (urlValid && AbTestConfig.isSrDisabledForLocalFile())) {
            return false;
        }

        int srSwitch = player.getIntOptions().get(42);
        boolean canSr = srSwitch == 1;
        if (headerOpts == null) {
            return canSr;
        }

        SrReverseConfig reverseCfg = AbTestConfig.instance.getSrReverseConfig();
        // With no resolution header, any non-empty close list turns SR off outright. With a
        // resolution, SR turns off only if the list contains that value. A null or empty list
        // leaves option 42's answer.
        if (headerOpts.get("header_resolution") == null) {
            if (reverseCfg != null) {
                List<Integer> closeSr = reverseCfg.closeSuperResolutionConfig;
                if (closeSr != null && !closeSr.isEmpty()) {
                    canSr = false;
                }
            }
        } else {
            int resolution = (Integer) headerOpts.get("header_resolution");
            if (reverseCfg != null) {
                List<Integer> closeSr = reverseCfg.closeSuperResolutionConfig;
                if (closeSr != null && !closeSr.isEmpty()) {
                    canSr = !reverseCfg.closeSuperResolutionConfig.contains(resolution) && canSr;
                }
            }
        }
        return canSr;
    }

    private boolean isPgcScene(Map<String, Object> headerOpts) {
        Map sceneTag = (Map) headerOpts.get("vod_scene_tag");
        // Only the presence of a "pgc" key matters, not its value, and the AB flag must also be
        // on.
        return AbTestConfig.isPgcOffscreenAlignEnabled() && sceneTag != null && sceneTag.containsKey("pgc");
    }
}
