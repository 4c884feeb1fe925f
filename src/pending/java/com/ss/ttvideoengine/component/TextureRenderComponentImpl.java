/*
 * Connects the engine's MediaPlayer to a texture-render VideoSurface. It creates that surface on
 * demand through TextureRenderManager, gives either it or the app's own surface to the listener as
 * the player output, and pushes rotation, mirroring, HDR, effect and SR settings into it. Most
 * setters act only while mTextureSurface exists and return early otherwise, so setupTextureRender
 * (reached from onPlayInternalStart, setUseTextureRender or the HDR path) has to run first. Effect
 * bundles and extra surfaces given before then wait in queues that are drained later. SRStrategy,
 * together with onRenderStart, configResolution and setPlaybackParams, decides when doOpenSR
 * switches SR on or off, and the stop, reset and release hooks may release the surface through
 * releaseTextureRenderRef.
 */
package com.ss.ttvideoengine.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.TextureRenderManager;
import com.ss.texturerender.VideoSurface;
import com.ss.texturerender.effect.EffectConfig;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.EngineGlobalConfig;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SnapshotListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineConfig;
import com.ss.ttvideoengine.TTVideoEngineHelper;
import com.ss.ttvideoengine.TextureRenderStrategy;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.superresolution.SRStrategy;
import com.ss.ttvideoengine.superresolution.SRStrategyConfig;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.TTHelper;
import com.ss.ttvideoengine.utils.VodQualityHelper;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps at most one VideoSurface at a time in mTextureSurface. setupTextureRender,
 * setUseTextureRender and setEffect synchronize on this instance, so a setup running in an
 * EngineThreadPool task and a setup or effect call on the caller's thread never interleave.
 */
public class TextureRenderComponentImpl extends BaseEngineComponent implements TextureRenderComponent {

    private static final String TAG = "TTVideoEngine";
    /**
     * Set by setupTextureRender from TextureRenderManager.getManager() and cleared by
     * releaseTextureRenderRef. setSurfaceHook redirects the texture output only while both this
     * and mTextureSurface are non-null.
     */
    private TextureRenderManager mTextureRenderer;
    private TextureRenderComponentListener mListener;
    /**
     * Holds 1 or 0 and is reported through getIntValue(199). setupTextureRender sets it back to 0
     * when no manager or no surface can be obtained, so the value shows the outcome, not only the
     * request.
     */
    private int mUseTextureRender = 0;
    /**
     * Set through setIntValue(542). When positive, onStop2 detaches the player's surface whenever
     * a texture surface exists.
     */
    private int mCleanSurfaceWhenReset = 0;
    /**
     * The only VideoSurface this component drives; null means the player renders straight to the
     * app surface.
     */
    private VideoSurface mTextureSurface;
    /**
     * Set by the draw callback once the decoder has produced its first frame. onMediaPlayerInfo
     * checks it to decide whether the player's render-start event should be reported. It is
     * cleared on stop, release and old-source shutdown.
     */
    boolean mTextureFirstFrame = false;
    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;
    /**
     * Static, so the log listener is registered with TextureRenderLog once per process and not
     * once per component.
     */
    private static TextureRenderLog.OnLogListenerExt mTextureLogListenerExt;
    private String mTextureRenderErrorMsg = null;
    /**
     * Each setSRInitConfig call moves the current algorithm type here before overwriting it.
     * onPlayInternalStart compares the two values and reruns initSr on an existing surface when
     * they differ, for example old 1 and new 3.
     */
    private int mOldTextureAlgType = -1;
    /**
     * -1 means no SR algorithm has been configured, in which case initSr returns without sending
     * an SR bundle.
     */
    private int mTextureAlgType = -1;
    /**
     * Copied from mPlaybackInfo.mUseSRTexture at setup and raised to true when the renderer
     * already has an SR render. It gates onRenderStart, onReset and the resolution check in
     * onVideoSizeChanged.
     */
    private boolean mPlayBackUsedSR; //当前播放是否使用了SR
    private String mTextureSRBinPath;
    private String mTextureSROclModuleName;
    private String mTextureSRDspModuleName;
    private int mSrBackend = 0;
    private int mSrScaleType = 0;
    private int mSrPoolSize = 0;
    private String mProgramCacheDir = "";
    private int mUseBmfComponent = 0;
    private int mMaxTextureWidth = 0;
    private int mMaxTextureHeight = 0;
    private String mSRLibPath = "";
    private VodQualityHelper mVodQualityHelper;
    /**
     * Used as the base of the SR bundle in initSr. Lens keys are copied first, so any SR key with
     * the same name replaces the lens value.
     */
    private Bundle mLensBundle = null;
    /**
     * Result of mTRSrategy.getAsyncEffect during the latest setup. It is cleared once setup gets
     * past its availability checks, or when the background init in onRenderStart finishes.
     */
    private boolean mAsyncInitEffect = false;
    private boolean mSRIgnoreRes;
    /**
     * When true and SR is requested, setupTextureRender gives up without a surface if the manager
     * has no SR render yet, instead of building a surface without SR.
     */
    private boolean mAsyncInitSR;//render start初始化SR流程是否开启
    /**
     * When false, openTextureSR only records the new flags in mPlaybackInfo. They then take effect
     * at the next render start instead of immediately.
     */
    private boolean mDynamicControlSR;
    private boolean mEnableSRStrategy = false;
    /**
     * Set through setIntValue(653). When 1 and the output is not a SurfaceView, HDR content is
     * routed through the HDR2SDR effect.
     */
    private int mHDR2SDRForTextureView = 0;
    /**
     * Kept so resetTexture can set option 25 when rotation or either mirror flag is non-default.
     * The setters only update it while a surface exists.
     */
    private int mRotation = 0;
    private boolean mIsMirrorHorizontal = false;
    private boolean mIsMirrorVertical = false;
    /**
     * Counts frames drawn after the decoder's first frame and is passed to the listener on each
     * draw. onReset sets it back to 0.
     */
    private int mFrameCount = 0;
    /**
     * Last reason recorded when SR was turned off or skipped. getIntValue(660) returns it directly
     * when it is negative, and derives a reason from the surface state otherwise.
     */
    private int mSRNotUseReason = 0;
    /**
     * This flag and the two after it are cached so that each new surface gets them in
     * setupTextureRender. setIntValue also applies them to a current surface.
     */
    private int mEnableTextureRenderNativeWindow = 0;
    private int mEnableFrameCallbackInRenderThread = 0;
    private int mEnableSkipGLFinishAndClear = 0;
    /**
     * Set through setIntValue(4200). isEnableImageReader also requires API 28, and onRelease and
     * releaseTextureRenderRef reset it to 0.
     */
    private int mEnableImageReader = 0;

    /**
     * Makes refreshSurface act at most once until onStop1 clears it.
     */
    private boolean mRefreshSurfaceDone = false;
    /**
     * Set when a refresh went to the texture surface rather than the app surface. onStop2 then
     * detaches the player and releases the texture render when player option 1310 is 1.
     */
    private boolean mRefreshTextureSurface = false;
    /**
     * Pairs of surface and flip type. Access is guarded by synchronizing on the list itself, not
     * on the component.
     */
    private final LinkedList<Pair<Surface, Integer>> mExtraSurfaceQueue = new LinkedList<>();
    private final SRStrategy mSRStrategy = new SRStrategy();
    /**
     * Effect bundles received while no surface exists, applied in arrival order at setup. A
     * non-empty queue also forces setup in onPlayInternalStart and skips setup's early-exit
     * availability checks.
     */
    private final Queue<Bundle> mEffectBundle = new LinkedList<>();
    private final TextureRenderStrategy mTRSrategy = new TextureRenderStrategy();
    /**
     * Every effect_type seen by setEffect, read by updateEffectLog. onReset replaces it with a new
     * set rather than clearing it. The copy-on-write set lets logging iterate while setEffect adds
     * entries.
     */
    private Set<Integer> effectTypeSet = new CopyOnWriteArraySet<>();

    public TextureRenderComponentImpl(Context context, EngineInfoProvider provider) {
        super(provider);
        mContext = context;
    }

    /**
     * True only when a player exists and reports option 1320 as 1. onStop1 uses it to decide
     * between refreshing now and re-arming the refresh.
     */
    private boolean checkRefreshSurface() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.getIntOption(1320, 0) == 1;
    }

    /**
     * The done flag is set before acting, so repeated calls do nothing until onStop1 clears it.
     * With no texture surface the listener refreshes the app surface. Otherwise the texture
     * surface gets option 133 set to 1, and the flag tells onStop2 to release it later.
     */
    @Override
    public void refreshSurface() {
        CompatHelper.logInfo(TAG, "refresh surface");
        if (mRefreshSurfaceDone) return;
        mRefreshSurfaceDone = true;
        if (mTextureSurface == null) {
            if (mListener != null) {
                mListener.onRefreshSurface();
            }
        } else {
            mRefreshTextureSurface = true;
            mTextureSurface.setIntOption(133, 1);
        }
    }

    /**
     * The output counts as a SurfaceView whenever a holder was set, even if a plain Surface was
     * also set.
     */
    private boolean isSurfaceView() {
        return mSurfaceHolder != null;
    }

    /**
     * colorTrc arrives already mapped to 0, 1 or 2 by onVideoSizeChanged, and only 1 and 2 need
     * HDR work. Example: colorTrc 2, engine option 652 not 1, mHDR2SDRForTextureView 1 and no
     * holder gives HDR2SDR on. If no surface exists yet, the pipeline is built here, and the
     * effect bundle gets effect_type 4, action 21 and hdr_type 2.
     */
    private void _setHDRInfoToTexturerender(MediaPlayer player, int colorTrc) {
        VideoSurface vs = mTextureSurface;
        boolean needProcessHdr = (colorTrc == 1 || colorTrc == 2);
        boolean enableHdr2Sdr = needProcessHdr &&
                (mEngineConfig.getIntOption(652) == 1 || (mHDR2SDRForTextureView == 1 && !isSurfaceView()));
        // HDR2SDR can only run on a texture surface, so one is created here when missing instead
        // of waiting for playback setup.
        if (vs == null && enableHdr2Sdr) {
            setupTextureRenderPipeline();
            vs = mTextureSurface;
        }
        if (player != null && vs != null) {
            // Without HDR2SDR the surface gets the transfer value itself. With an EGL depth above
            // 8 it also gets the player's bit depth, read as option 1082 with -1 as the fallback.
            if (!enableHdr2Sdr) {
                vs.setIntOption(8, colorTrc);
                if (TTVideoEngineConfig.setEGLBitDepth > 8) {
                    int bitDepth = player.getIntOption(1082, -1);
                    CompatHelper.logPlain(TAG, "bitDepth:" + bitDepth);
                    vs.setIntOption(130, bitDepth);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("effect_type", 4);
                if (needProcessHdr) {
                    bundle.putInt("action", 21);
                    bundle.putInt("hdr_type", colorTrc);
                    bundle.putInt("use_effect", 1);
                } else {
                    bundle.putInt("action", 19);
                    bundle.putInt("use_effect", 0);
                }
                vs.setEffect(bundle);
                CompatHelper.logPlain(TAG, "use HDR2SDR");
            }
        }
    }

    /**
     * Uses the same gate as setUseTextureRender. It is skipped without a player or when a surface
     * exists. It is also skipped when engine option 4014 is positive, the hardware decode flag is
     * 0 and player option 56 equals 5. After setup it sizes the texture from the player and
     * re-attaches the current output, the holder's surface first and then mSurface, through
     * setSurfaceHook.
     */
    private void setupTextureRenderPipeline() {
        if (mProvider.getMediaPlayer() != null && mTextureSurface == null && (mEngineConfig.getIntOption(4014) <= 0
                || mPlaybackInfo.mHardwareDecodeEnablePlayer2 != 0 || mPlayerConfig.getIntOption(56) != 5)) {
            setupTextureRender();
            if (mTextureSurface != null) {
                mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
            }
            if (mSurfaceHolder != null) {
                setSurfaceHook(mSurfaceHolder.getSurface());
            } else if (mSurface != null) {
                setSurfaceHook(mSurface);
            }
        }
    }

    @Override
    public void setListener(TextureRenderComponentListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void setupTextureRender() {
        CompatHelper.logInfo(TAG, "[SRLog]setupTextureRender");
        // A surface already made by a setup on the other thread is kept, so none is made twice.
        if (mTextureSurface != null) {
            return;
        }
        // A null manager turns texture render off and leaves everything else as it was.
        mTextureRenderer = TextureRenderManager.getManager();
        CompatHelper.logInfo(TAG, "[SRLog]get texture renderer start");
        if (mTextureRenderer == null) {
            mUseTextureRender = 0;
            CompatHelper.logDebug(TAG, "[SRLog]couldn't get rendererManager");
            return;
        }
        mTextureRenderer.setContext(mContext);
        if (mTextureLogListenerExt == null) {
            mTextureLogListenerExt = new TextureLogListener();
            TextureRenderLog.setOnLogListenerExt(0, mTextureLogListenerExt);
        }

        // useSR is a local copy, so the checks below can lower or raise it before the surface is
        // built.
        boolean useSR = mPlaybackInfo.mUseSRTexture;
        mPlayBackUsedSR = mPlaybackInfo.mUseSRTexture;
        EffectConfig config = new EffectConfig();
        // The same EffectConfig given to getAsyncEffect is later passed to isEffectAvailable, so
        // whatever getAsyncEffect writes into it is what gets tested.
        if (mTRSrategy != null) {
            mAsyncInitEffect = mTRSrategy.getAsyncEffect(config);
        }
        // These checks run only when no effect bundles are queued, because queued bundles need a
        // surface regardless. With asynchronous effect init and the effects not yet available,
        // setup stops without a surface and SR is dropped for this playback.
        if (mEffectBundle.isEmpty() && mAsyncInitEffect) {
            if (useSR && mAsyncInitSR) {
                config.setEffectOpen(5, 1);
            }
            if (!mTextureRenderer.isEffectAvailable(config, 0)) {
                if (useSR) {
                    mPlaybackInfo.mUseSRTexture = false;
                }
                return;
            }
        } else if (mEffectBundle.isEmpty() && useSR && mAsyncInitSR && !mTextureRenderer.isSRRenderAvaiable(0)) {
            CompatHelper.logInfo(TAG, "[SRLog]sr instance not exist, useSR:" + useSR + ", asyncInitSR:" + mAsyncInitSR);
            mPlaybackInfo.mUseSRTexture = false;
            mSRStrategy.onSRStatus(2, -7877);
            return;
        }
        // Past the early exits the async flags are cleared, so onRenderStart will not start a
        // second background init.
        mAsyncInitSR = false;
        mAsyncInitEffect = false;
        // If the manager already holds an SR render and either SR flag is set, the surface is
        // built with SR open.
        if (mTextureRenderer.isSRRenderAvaiable(0) && (mPlaybackInfo.mUseSRTexture || mPlayBackUsedSR)) {
            mPlayBackUsedSR = true;
            useSR = true;
        }
        VideoSurface vs = initTextureRender(useSR);

        // On failure the manager's error text is kept so onUpdateLogger can report it.
        if (vs == null) {
            mUseTextureRender = 0;
            mTextureRenderErrorMsg = mTextureRenderer.getTextureError();
            CompatHelper.logDebug(TAG, "[SRLog]genOffscreenSurface failed = " + mTextureRenderErrorMsg);
            return;
        }

        vs.ignoreSRResolutionCheck(mSRIgnoreRes);
        // Runs for each drawn frame. After the decoder's first frame it counts the frame and, only
        // when option 6 or option 15 changes value, logs the change. It then switches player
        // latency when player option 4005 is on and informs SRStrategy and VodQualityHelper.
        vs.setOnDrawFrameListener(new VideoSurface.OnDrawFrameListener() {
            // Last values seen, starting at 0, so the first nonzero reading counts as a change.
            private int mUsingSr = 0;
            private int mUsingSharpe = 0;

            @Override
            public void onDraw(long ts) {
                if (mPlaybackInfo.mDecodedVideoFirstFrame) {
                    mFrameCount++;
                    if (mTextureSurface != null) {
                        int usingSr = mTextureSurface.getIntOption(6);
                        int usingSharpe = mTextureSurface.getIntOption(15);
                        if (mUsingSr != usingSr || mUsingSharpe != usingSharpe) {
                            CompatHelper.logPlain(TAG, "[SRLog]using sr:" + usingSr + " frameCount:" + mFrameCount + "usingSharpe:" + usingSharpe);
                            mUsingSr = usingSr;
                            mUsingSharpe = usingSharpe;
                            if (mPlayerConfig.getIntOption(4005) > 0) {
                                if(mUsingSr > 0 || mUsingSharpe > 0) {
                                    CompatHelper.logPlain(TAG, "[SRLog]sr latency mode");
                                    // Through setIntValue, 0 sends engine option 4008 to the
                                    // player as option 4006, and 1 sends engine option 4007.
                                    setIntValue(4006, 0);
                                } else {
                                    CompatHelper.logPlain(TAG, "[SRLog]non sr latency mode");
                                    setIntValue(4006, 1);
                                }
                            }

                            mSRStrategy.onSRStatus(mUsingSr, 0);
                            if (mVodQualityHelper != null) {
                                mVodQualityHelper.setSROpen(mUsingSr == 1);
                            }
                        }
                    }

                    if (mListener != null) {
                        mListener.onDrawFrame(mFrameCount);
                    }
                }
                if (!mTextureFirstFrame && mPlaybackInfo.mDecodedVideoFirstFrame) {
                    CompatHelper.logPlain(TAG, "[SRLog]recive first frame render from texture");
                    mTextureFirstFrame = true;
                }
                // Render start is reported here only after the player's first frame, while
                // playback should run, before the texture notification flag is set, and when
                // engine option 661 is not 1. Nothing here sets mTexNotifyFirstFrame, so the call
                // repeats on each frame while that flag stays false.
                if (mPlaybackInfo.mPlayerFirstFrame && !mPlaybackInfo.mTexNotifyFirstFrame && mPlaybackInfo.mShouldPlay && mEngineConfig.getIntOption(661) != 1) {
                    CompatHelper.logPlain(TAG, "[SRLog]render start by texture");
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                }
            }
        });
        // Every error goes to onError when player option 42049 is positive. Errors 3 and 4 also go
        // to onSurfaceError when AbTestConfig.v4 is on. Codes 1 to 4 become negative SR codes
        // reported with status 2, for example error 2 gives onSRStatus(2, -7895), and other codes
        // are not reported to the strategy.
        vs.setOnErrorListener(error -> {
            int errorcode2 = 0;
            if (mPlayerConfig.getIntOption(42049) > 0) {
                com.ss.ttvideoengine.utils.Error err = new com.ss.ttvideoengine.utils.Error("kTTVideoErrorTextureRender", -8000, error);
                if (mListener != null) {
                    mListener.onError(err);
                }
            }
            if (AbTestConfig.v4()) {
                if ((error == 3 || error == 4)) {
                    CompatHelper.logPlain(TAG, "[SRLog]onError reason:" + error);
                    com.ss.ttvideoengine.utils.Error err = new com.ss.ttvideoengine.utils.Error("kTTVideoErrorTextureRender", -8000, error);
                    if (mListener != null) {
                        mListener.onSurfaceError(err);
                    }
                }
            }
            boolean needReportStrategy = true;
            switch (error) {
                case 1:
                    errorcode2 = -7896;
                    break;
                case 2:
                    errorcode2 = -7895;
                    break;
                case 3:
                    errorcode2 = -7873;
                    break;
                case 4:
                    errorcode2 = -7872;
                    break;
                default:
                    needReportStrategy = false;
                    break;
            }
            if (needReportStrategy) {
                mSRStrategy.onSRStatus(2, errorcode2);
            }
        });
        // Options 116 and 117 are set to 1 for software decode (hardware flag 0 or less) and 0
        // otherwise, each only when its engine option asks for it. onStreamChanged later
        // re-derives them from player option 157.
        if (mEngineConfig.getIntOption(4009) > 0) {
            vs.setIntOption(116, mPlaybackInfo.mHardwareDecodeEnablePlayer2 <= 0 ? 1 : 0);
        }
        if (mEngineConfig.getIntOption(4010) > 0) {
            vs.setIntOption(117, mPlaybackInfo.mHardwareDecodeEnablePlayer2 <= 0 ? 1 : 0);
        }
        vs.setOnSetSurfaceListener((videoSurface, surface) -> {
            if (mListener != null) {
                mListener.notifySetSurface(videoSurface, surface);
            }
            return 0;
        });
        // Cached flags are applied before mTextureSurface is assigned, so callers never see a
        // surface missing them.
        vs.setIntOption(3, 1);
        vs.setIntOption(2, mEngineConfig.getIntOption(650) == 2 ? 1 : 0);
        vs.setIntOption(150, mEnableTextureRenderNativeWindow);
        vs.setIntOption(149, mEnableFrameCallbackInRenderThread);
        vs.setIntOption(174, mEnableSkipGLFinishAndClear);
        // Queued bundles are applied in arrival order. Because setEffect is synchronized on the
        // same lock, it cannot queue a bundle between this drain and the assignment below.
        while (!mEffectBundle.isEmpty()) {
            vs.setEffect(mEffectBundle.poll());
        }
        // Assigned only after the surface is fully configured, so the other methods keep seeing
        // null until then.
        mTextureSurface = vs;
        String moduleName = vs.getStringOption(119);
        mLogger.setStringOption(161, moduleName);
        // setSurfaceDimensionsToTextureRender and resetTexture both read mTextureSurface, so they
        // must come after the assignment.
        setSurfaceDimensionsToTextureRender();
        resetTexture();
        CompatHelper.logInfo(TAG, "[SRLog]get a surface = " + vs);
    }

    /**
     * Asks the manager for a surface with the SR effect open according to useSR, and with effect 1
     * open when mTRSrategy requests it. Flag 4 is passed when engine option 650 is nonzero. initSr
     * runs before mTRSrategy.didInitTextureRender, and layout option 26 is seeded from player
     * option 36. onRenderStart also calls this only to build a surface and release it at once.
     */
    private VideoSurface initTextureRender(boolean useSR) {
        CompatHelper.logInfo(TAG, "[SRLog]use sr tex = " + useSR);
        if (mTextureRenderer == null) {
            return null;
        }
        VideoSurface vs = null;
        int flag = mEngineConfig.getIntOption(650) != 0 ? 4 : 0;
        EffectConfig config = new EffectConfig();
        config.setEffectOpen(5, useSR ? 1 : 0);
        if (mTRSrategy.isInitForEffect(1)) {
            config.setEffectOpen(1, 1);
        }
        config.setEGLBitDepth(TTVideoEngineConfig.setEGLBitDepth);
        config.setEnableDepthTestSetting(TTVideoEngineConfig.enableDepthTestSetting);
        vs = mTextureRenderer.genAvaiableSurface(config, flag);
        if (vs != null) {
            if (useSR) {
                initSr(vs);//先做sr的类型和路径的初始化
            }
            mTRSrategy.didInitTextureRender(vs);
            vs.setIntOption(26, mPlayerConfig.getIntOption(36));
        }
        return vs;
    }

    /**
     * Nothing is sent until an algorithm type is set. VodQualityHelper still gets the SR
     * parameters when vs is null.
     */
    private void initSr(VideoSurface vs) {
        CompatHelper.logInfo(TAG, "[SRLog]initSr,mTextureAlgType:" + mTextureAlgType);
        if (mTextureAlgType == -1) {
            return;
        }
        if (vs != null) {
            Bundle srBundle;
            if (mLensBundle != null) {
                srBundle = new Bundle(mLensBundle);
            } else {
                srBundle = new Bundle();
            }
            srBundle.putInt("effect_type", 5);
            srBundle.putInt("action", 21);

            srBundle.putInt("srAlgType", mTextureAlgType);
            srBundle.putInt("srMaxSizeWidth", mMaxTextureWidth);
            srBundle.putInt("srMaxSizeHeight", mMaxTextureHeight);
            srBundle.putInt("enable_bmf", EngineGlobalConfig.getInstance().getEnableBmf());
            srBundle.putInt("sr_backend", mSrBackend);
            srBundle.putInt("scale_type", mSrScaleType);
            srBundle.putInt("pool_size", mSrPoolSize);
            srBundle.putString("kernelBinPath", mTextureSRBinPath);
            srBundle.putString("oclModleName", mTextureSROclModuleName);
            srBundle.putString("dspModleName", mTextureSRDspModuleName);
            srBundle.putString("moduleName", "");
            srBundle.putString("programCacheDir", mProgramCacheDir);
            srBundle.putInt("use_bmf_component", mUseBmfComponent);
            srBundle.putString("lib_path", mSRLibPath);
            vs.setEffect(srBundle);
        }
        if (mVodQualityHelper != null) {
            VodQualityHelper.SRParam srParam = new VodQualityHelper.SRParam.Builder()
                    .algorithm(mTextureAlgType)
                    .scaleType(mSrScaleType)
                    .srMaxWidth(mMaxTextureWidth)
                    .srMaxHeight(mMaxTextureHeight)
                    .build();
            mVodQualityHelper.setSRParam(srParam);
        }
    }

    /**
     * The flag alone is enough for onPlayInternalStart to set up later. Setup happens here only
     * when a player exists and the 4014 gate allows it. Unlike setupTextureRenderPipeline, the
     * output surface is not re-attached here.
     */
    @Override
    public synchronized void setUseTextureRender(boolean useTR) {
        mUseTextureRender = useTR ? 1 : 0;
        if (useTR && mProvider.getMediaPlayer() != null && mTextureSurface == null && (mEngineConfig.getIntOption(4014) <= 0 || mPlaybackInfo.mHardwareDecodeEnablePlayer2 != 0 || mPlayerConfig.getIntOption(56) != 5)) {
            setupTextureRender();
            if (mTextureSurface != null) {
                mTextureSurface.updateTexDimension(getVideoWidth(), getVideoHeight());
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    /**
     * There are two paths. The deferred path hands the raw surface to the listener with flag true
     * and leaves the texture surface out; it applies when engine option 661 is 1 with plain
     * Surface output before the player's first frame, or when options 587 and 588 are both 1.
     * Under 661, onMediaPlayerInfo later swaps the texture surface in. Otherwise the listener gets
     * the texture surface when one exists, and that surface is told to draw into the raw one.
     */
    @Override
    public void setSurfaceHook(Surface surface) {
        if ((mEngineConfig.getIntOption(661) == 1 && mSurfaceHolder == null &&
                !mPlaybackInfo.mPlayerFirstFrame) || (mEngineConfig.getIntOption(587) == 1 &&
                mEngineConfig.getIntOption(588) == 1)) {
            if (mListener != null) {
                mListener.onSetSurface(surface, true);
            }
        } else {
            CompatHelper.logInfo(TAG, "set surface to player = " + (mTextureSurface == null ? surface : mTextureSurface));
            if (mListener != null) {
                mListener.onSetSurface(mTextureSurface == null ? surface : mTextureSurface, false);
            }
            if (mTextureSurface != null && mTextureRenderer != null) {
                mTextureSurface.updateRenderSurface(surface);
                mLogger.useTextureRender(1);
            }
        }
    }

    /**
     * The result depends only on surface option 6 being 1. The two flags appear in the log but do
     * not affect the result.
     */
    @Override
    public boolean isPlaybackUsedSR() {
        boolean gearSR = mTextureSurface != null && mTextureSurface.getIntOption(6) == 1;
        CompatHelper.logInfo(TAG, "[SRLog]isplaybackUsedSR ,mPlayBackUsedSR = " + mPlayBackUsedSR + ", mTextureSrOpen = " + mPlaybackInfo.mTextureSrOpen + ", ret = " + gearSR);
        return gearSR;
    }

    /**
     * Returns null when there is no surface or when the surface's saveFrame throws. The exception
     * is discarded.
     */
    @Override
    public Bitmap saveFrame() {
        if (mTextureSurface == null) return null;
        Bitmap bitmap = null;
        try {
            bitmap = mTextureSurface.saveFrame();
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * Requests the original video frame asynchronously. A missing surface or a null buffer reports
     * null with size 0x0. Otherwise copyPixelsFromBuffer needs at least w*h*4 bytes for ARGB_8888,
     * for example 1280x720 needs 3,686,400 bytes.
     */
    @Override
    public void snapshot(final SnapshotListener snapshotListener) {
        if (snapshotListener == null) {
            CompatHelper.logPlain(TAG, "snapshotListener is null");
            return;
        }

        if (mTextureSurface == null) {
            CompatHelper.logPlain(TAG, "TextureSurface is null");
            snapshotListener.onSnapShot(null, 0, 0);
            return;
        }

        Bundle params = new Bundle();
        params.putBoolean("origin_video", true);
        mTextureSurface.saveFrame(params, (byteBuffer, w, h) -> {
            if (byteBuffer == null) {
                snapshotListener.onSnapShot(null, 0, 0);
                return 0;
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(byteBuffer);
            snapshotListener.onSnapShot(bitmap, w, h);
            return 0;
        });
    }

    /**
     * Callers hold the queue lock. With no surface the queue keeps its items until
     * applyExtraSurface runs after setup.
     */
    private void setExtraSurface() {
        if (mTextureSurface != null) {
            while (mExtraSurfaceQueue.peek() != null) {
                Pair<Surface, Integer> item = mExtraSurfaceQueue.poll();
                mTextureSurface.setExtraRenderSurface(item.first, item.second);
            }
        }
    }

    /**
     * Each call queues the surface and then drains, so the surface is applied at once when a
     * texture surface exists and waits otherwise.
     */
    @Override
    public void setExtraSurface(Surface surface, int flipType) {
        synchronized (mExtraSurfaceQueue) {
            mExtraSurfaceQueue.offer(new Pair<>(surface, flipType));
            setExtraSurface();
        }
    }

    @Override
    public void applyExtraSurface() {
        if (mTextureSurface != null) {
            synchronized (mExtraSurfaceQueue) {
                setExtraSurface();
            }
        }
    }

    /**
     * Uses the global manager rather than mTextureRenderer, so it still works after
     * releaseTextureRenderRef. Any exception, including one from a null manager, gives false.
     */
    @Override
    public boolean clearSurface(Surface surface, boolean invokeBySystem) {
        boolean result = false;
        try {
            TextureRenderManager manager = TextureRenderManager.getManager();
            result = manager.clearSurface(surface, invokeBySystem);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onRelease() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEnableImageReader = 0;
    }

    /**
     * If the manager reference is already null this returns at once, leaving the surface and
     * image-reader state as they are. Otherwise SR is turned off with reason -7880 before the
     * surface is released, the player's image listener is removed, and engine option 652 is
     * removed; _setHDRInfoToTexturerender reads option 652 to choose HDR2SDR.
     */
    @Override
    public void releaseTextureRenderRef() {
        if (mTextureRenderer == null) {
            return;
        }
        if (mTextureSurface != null) {
            CompatHelper.logInfo(TAG, "[SRLog]release video surface : " + mTextureSurface);
            doOpenSR(0, -7880);

            mTextureSurface.release();
            mTextureSurface = null;
        }
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        if (mediaPlayer !=null) {
            mediaPlayer.setOnImageAvailableListener(null, null);
        }

        mTextureRenderer = null;

        mEngineConfig.remove(652);
        mEnableImageReader = 0;
        CompatHelper.logInfo(TAG, "[SRLog]mTextureRenderer become to null");
    }

    @Override
    public void setVodQualityHelper(VodQualityHelper vodQualityHelper) {
        mVodQualityHelper = vodQualityHelper;
    }

    /**
     * Stored as given, and initSr copies it into each SR bundle.
     */
    @Override
    public void setLensParams(Bundle config) {
        mLensBundle = config;
    }

    /**
     * Affects surfaces created afterwards and the SR resolution check in onVideoSizeChanged.
     */
    @Override
    public void ignoreSRResolutionLimit(boolean ignore) {
        mSRIgnoreRes = ignore;
        CompatHelper.logInfo(TAG, "[SRLog]ignoreSRResolutionLimit ignore=" + ignore);
    }

    @Override
    public void setAsyncInitSR(boolean async) {
        mAsyncInitSR = async;
        CompatHelper.logInfo(TAG, "[SRLog]asyncInitSR = " + async);
    }

    @Override
    public void dynamicControlSR(boolean dynamic) {
        mDynamicControlSR = dynamic;
        CompatHelper.logInfo(TAG, "[SRLog]dynamicControlSR = " + dynamic);
    }

    /**
     * Ignored in strategy mode 0, the mode initSRStrategyConfig sets; any other mode is switched
     * to 1. The reason is 0 only when both arguments are true and -7890 otherwise, for example
     * true and false gives -7890.
     */
    @Override
    public void openTextureSR(boolean platback, boolean open) {
        CompatHelper.logInfo(TAG, "[SRLog]openTextureSR =  sr = " + platback + ", open =" + open + " srStrategyMode=" + mSRStrategy.getSRStrategyMode());
        if (mSRStrategy.getSRStrategyMode() == 0) {
            return;
        }
        mSRStrategy.setSRStrategyMode(1);
        mPlaybackInfo.mUseSRTexture = platback;
        mPlaybackInfo.mTextureSrOpen = open ? 1 : 0;
        int reason = (platback && open) ? 0 : -7890;
        if (mDynamicControlSR) {
            doOpenSR(open ? 1 : 0, reason);
        }
    }

    /**
     * The requested state always goes into mPlaybackInfo, and when turning off, the reason is
     * recorded too. Turning SR on reaches the surface only after the first frame has been shown,
     * while turning it off applies at once. Returns true only when setSuperResolutionMode was
     * called and did not throw.
     */
    private boolean doOpenSR(int open, int reason) {
        CompatHelper.logInfo(TAG, "[SRLog]doOpenSR open=" + open + " reason=" + reason + " mTextureSurface=" + mTextureSurface
                + " mHasFirstFrameShown=" + mPlaybackInfo.mHasFirstFrameShown);
        boolean ret = false;
        mPlaybackInfo.mTextureSrOpen = open;
        if (open == 0) {
            mSRNotUseReason = reason;
        }
        if (mTextureSurface != null) {
            try {
                if (1 == open) {
                    // opening SR only takes effect once the first frame is shown
                    if (mPlaybackInfo.mHasFirstFrameShown) {
                        mTextureSurface.setSuperResolutionMode(open);
                        ret = true;
                    }
                } else {
                    mTextureSurface.setSuperResolutionMode(open);
                    ret = true;
                }
            } catch (Exception e) {
                CompatHelper.logInfo(TAG, "[SRLog]doOpenSR catch exception e=" + e);
            }

        }
        return ret;
    }

    /**
     * Sets rotation (option 29) and both mirror options (30 and 31) on the surface to 0 and
     * reapplies the layout mode from player option 36. The mRotation and mirror fields are left
     * unchanged, and if any of them is non-default, option 25 is set as forceDraw does.
     */
    @Override
    public void resetTexture() {
        if (mTextureSurface == null) {
            return;
        }
        //将一些状态重置
        mTextureSurface.setIntOption(29, 0);
        mTextureSurface.setIntOption(31, 0);
        mTextureSurface.setIntOption(30, 0);
        setTextureLayoutMode(mPlayerConfig.getIntOption(36));

        if (mRotation != 0 || mIsMirrorVertical || mIsMirrorHorizontal) {
            mTextureSurface.setIntOption(25, 1);
        }

    }

    /**
     * Passes the holder's frame size, for example a frame of 0,0,1080,1920 gives 1080x1920. Plain
     * Surface output gets no dimensions here.
     */
    @Override
    public void setSurfaceDimensionsToTextureRender() {

        VideoSurface vs = mTextureSurface;
        SurfaceHolder surfaceHolder = mSurfaceHolder;
        if (surfaceHolder != null && vs != null) {
            Rect rect = surfaceHolder.getSurfaceFrame();
            if (rect != null) {
                CompatHelper.logInfo(TAG, "[SRLog]setSurfaceDimensionsToTextureRender vs:" + vs);
            }

            vs.setSurfaceDimensions(rect.right - rect.left, rect.bottom - rect.top);
        }
    }

    /**
     * Bundle form of setSRInitConfig, reached from setEffect for action 21 with effect_type 5. It
     * also carries the cache dir, bmf flag and lib path. Missing int keys read as 0 and missing
     * strings as null, and the max texture size is not touched.
     */
    private void setSRInitConfigWithBundle(Bundle bundle) {
        if (bundle != null) {
            int srAlgType = bundle.getInt("srAlgType");
            String kernelBinPath = bundle.getString("kernelBinPath");
            String oclModuleName = bundle.getString("oclModleName");
            String dspModuleName = bundle.getString("dspModleName");
            int backend = bundle.getInt("sr_backend");
            int scale_type = bundle.getInt("scale_type");
            int pool_size = bundle.getInt("pool_size");
            String programCacheDir = bundle.getString("programCacheDir");
            int useBmf = bundle.getInt("use_bmf_component");
            String libPath = bundle.getString("lib_path");
            mOldTextureAlgType = mTextureAlgType;
            mTextureAlgType = srAlgType;
            mTextureSRBinPath = kernelBinPath;
            mTextureSROclModuleName = oclModuleName;
            mTextureSRDspModuleName = dspModuleName;
            mSrBackend = backend;
            mSrScaleType = scale_type;
            mSrPoolSize = pool_size;
            mProgramCacheDir = programCacheDir;
            mUseBmfComponent = useBmf;
            mSRLibPath = libPath;
            mLogger.setSrAlgorithm(srAlgType);
            mLogger.setSrScaleType(scale_type);
            mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
            CompatHelper.logInfo(TAG, "[SRLog]sr init config = " + mTextureAlgType + "," + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
        }

    }

    /**
     * Only stores and logs the values. An existing surface picks them up when initSr next runs,
     * for example from onPlayInternalStart after the algorithm type changes.
     */
    @Override
    public void setSRInitConfig(int srAlgType, String kernelBinPath, String oclModuleName, String dspModuleName, int _backend, int _scale_type, int _pool_size) {
        mOldTextureAlgType = mTextureAlgType;
        mTextureAlgType = srAlgType;
        mTextureSRBinPath = kernelBinPath;
        mTextureSROclModuleName = oclModuleName;
        mTextureSRDspModuleName = dspModuleName;
        mSrBackend = _backend;
        mSrScaleType = _scale_type;
        mSrPoolSize = _pool_size;

        mLogger.setSrAlgorithm(srAlgType);
        mLogger.setSrScaleType(_scale_type);
        mLogger.setEnableBmfSr(EngineGlobalConfig.getInstance().getEnableBmf());
        CompatHelper.logInfo(TAG, "[SRLog]sr init config = " + mTextureAlgType + "," + mTextureSRBinPath + "," + mTextureSROclModuleName + ", " + mTextureSRDspModuleName);
    }

    /**
     * Keeps the backend, scale type and pool size from the previous call.
     */
    @Override
    public void setSRInitConfig(int srAlgType, String kernelBinPath, String oclModuleName, String dspModuleName) {
        setSRInitConfig(srAlgType, kernelBinPath, oclModuleName, dspModuleName, mSrBackend, mSrScaleType, mSrPoolSize);
    }

    /**
     * Read by initSr, updateSrByVideoModel and the getters. An existing surface is not updated
     * here.
     */
    @Override
    public void setSrMaxTextureSize(int width, int height) {
        mMaxTextureWidth = width;
        mMaxTextureHeight = height;
        CompatHelper.logInfo(TAG, "[SRLog]setSrMaxTextureSize:" + mMaxTextureWidth + "," + mMaxTextureHeight);
    }

    /**
     * Sets the same option 25 that resetTexture sets when rotation or mirroring is active.
     */
    @Override
    public void forceDraw() {
        CompatHelper.logPlain(TAG, "forceDraw " + mTextureSurface);
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(25, 1);
        }
    }

    /**
     * Acts only in strategy mode 0 and after the first frame. Resolutions match when the
     * Resolution object is the same and the extras are both null or equal. For example, former
     * extras {} with new extras null count as a change. On a change, or while SR is on (option 6
     * is 1), the strategy is told and SR is turned off with -7879.
     */
    @Override
    public void configResolution(Resolution resolution, Map<Integer, String> extras) {
        if (mSRStrategy.getSRStrategyMode() != 0) {
            return;
        }
        if (mPlaybackInfo.mHasFirstFrameShown) {
            Resolution formerRes = mProvider.getMediaSource().getCurrentResolution();
            Map<Integer, String> formerExtras = mProvider.getMediaSource().getCurrentParameter();
            int formerSRState = mTextureSurface != null ? mTextureSurface.getIntOption(6) : 0;
            boolean resEqual = formerRes == resolution && !((formerExtras != null || extras != null) && (formerExtras == null || !formerExtras.equals(extras)));
            if (!resEqual || 1 == formerSRState) {
                //已经是第一帧且分辨率变化，重置SR高清开关
                SRStrategyConfig config = SRStrategyConfig.newConfig()
                        .resolutionChanged(true);
                mSRStrategy.updateConfig(config);
                mPlaybackInfo.mTextureSrOpen = 0;
                mSRNotUseReason = -7879;
                doOpenSR(0, -7879);
            }
        }
    }

    /**
     * Strategy info goes to the logger always when sBuryDataOptimizeV2 is 0, and otherwise only
     * when the SR strategy is enabled. The ss, ess and eas entries are written into the strategy
     * after that hand-off.
     */
    @Override
    public void onUpdateLogger() {
        mLogger.setTextureRenderError(mTextureRenderErrorMsg);
        mLogger.setIntOption(133, mEnableSRStrategy ? 1 : 0);

        if (TTVideoEngine.sBuryDataOptimizeV2 == 0) {
            mLogger.setSRStrategyInfo(mSRStrategy);
        } else if (mEnableSRStrategy) {
            mLogger.setSRStrategyInfo(mSRStrategy);
        }
        mSRStrategy.setStrategyInfo("ss", mSRStrategy.getSRStatus());
        mSRStrategy.setStrategyInfo("ess", mEnableSRStrategy ? 1 : 0);
        mSRStrategy.setStrategyInfo("eas", mEngineConfig.getIntOption(571));
        updateEffectLog();
    }

    @Override
    public SRStrategy getSrStrategy() {
        return mSRStrategy;
    }

    @Override
    public VideoSurface getTextureSurface() {
        return mTextureSurface;
    }

    /**
     * A null config changes nothing. Otherwise the strategy is enabled and put in mode 0, the mode
     * in which configResolution, setPlaybackParams and the two updateSrBy methods act and
     * openTextureSR is ignored.
     */
    @Override
    public void initSRStrategyConfig(SRStrategyConfig config) {
        CompatHelper.logInfo(TAG, "[SRLog]initSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + config);
        if (config == null) {
            return;
        }
        mEnableSRStrategy = true;
        config.setStrategyType(1);
        mSRStrategy.setSRStrategyMode(0);
        mSRStrategy.updateConfig(config);
    }

    @Override
    public void updateSRStrategyConfig(SRStrategyConfig config) {
        CompatHelper.logInfo(TAG, "[SRLog]updateSRStrategyConfig mSRStrategy=" + mSRStrategy + " config=" + config);
        mSRStrategy.updateConfig(config);
    }

    @Override
    public int getMaxTextureWidth() {
        return mMaxTextureWidth;
    }

    @Override
    public int getMaxTextureHeight() {
        return mMaxTextureHeight;
    }

    /**
     * Without a surface the call is dropped and mRotation keeps its old value. Values other than
     * 90, 180 and 270 become 0, for example 45 or -90 gives 0.
     */
    @Override
    public void setRotation(int degree) {
        if (mTextureSurface == null) return;
        if (degree == 90 || degree == 180 || degree == 270) {
            mRotation = degree;
        } else {
            mRotation = 0;
        }
        mTextureSurface.setIntOption(29, mRotation);
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    /**
     * Dropped, with the field unchanged, when no surface exists, as with setMirrorVertical.
     */
    @Override
    public void setMirrorHorizontal(boolean mirror) {
        if (mTextureSurface == null) return;
        mIsMirrorHorizontal = mirror;
        mTextureSurface.setIntOption(30, mirror ? 1 : 0);
    }

    @Override
    public boolean getMirrorHorizontal() {
        return mIsMirrorHorizontal;
    }

    @Override
    public void setMirrorVertical(boolean mirror) {
        if (mTextureSurface == null) return;
        mIsMirrorVertical = mirror;
        mTextureSurface.setIntOption(31, mirror ? 1 : 0);
    }

    @Override
    public boolean getMirrorVertical() {
        return mIsMirrorVertical;
    }

    /**
     * Needs setIntValue(4200, 1) and API 28 or later. onStop and onStop2 skip their releases while
     * it is true.
     */
    @Override
    public boolean isEnableImageReader() {
        return mEnableImageReader == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Requires a non-null bundle. Action 21 with effect_type 5 only stores the SR init config,
     * which the next initSr uses. effect_type 1 goes to mTRSrategy with the first-frame flag added
     * to the caller's bundle. Any other bundle goes to the surface or waits in mEffectBundle, and
     * every bundle with an effect_type is recorded for updateEffectLog.
     */
    @Override
    public synchronized void setEffect(Bundle bundle) {
        CompatHelper.logPlain(TAG, "setEffect:" + bundle.toString() + " TextureSurface:" + mTextureSurface);
        if (bundle.getInt("action") == 21 && bundle.getInt("effect_type") == 5) {
            setSRInitConfigWithBundle(bundle);
        } else if (bundle.getInt("effect_type") == 1) { //全局特效
            bundle.putBoolean("HasFirstFrameShown", mPlaybackInfo.mHasFirstFrameShown);
            mTRSrategy.setEffect(bundle, mTextureSurface);
        } else {
            if (mTextureSurface != null) {
                mTextureSurface.setEffect(bundle);
            } else {
                mEffectBundle.offer(bundle);
            }
        }
        if (TTVideoEngine.sBuryDataOptimizeV2 == 0) {
            mLogger.setEffect(bundle);
        }

        try {
            if (bundle.containsKey("effect_type")) {
                Integer effectType = bundle.getInt("effect_type");
                effectTypeSet.add(effectType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends action 19 with int_value to toggle one effect type. Without a surface the call is
     * dropped, not queued.
     */
    @Override
    public void setEnableEffect(int type, int enable) {
        if (mTextureSurface != null) {
            CompatHelper.logPlain(TAG, "isEnableEffect:" + enable + ",type:" + type);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 19);
            bundle.putInt("effect_type", type);
            bundle.putInt("int_value", enable);
            mTextureSurface.setEffect(bundle);
        }
    }

    /**
     * Passes 1 and 2 through unchanged and maps anything else to 0, for example 3 gives 0. Dropped
     * without a surface.
     */
    @Override
    public void setTextureLayoutMode(int mode) {
        if (mTextureSurface == null) return;
        int layout_mode = 0;
        switch (mode) {
            case 1:
                layout_mode = 1;
                break;
            case 2:
                layout_mode = 2;
                break;
            case 0:
            default:
                break;
        }
        mTextureSurface.setIntOption(26, layout_mode);
    }

    @Override
    public void setFloatValue(int key, float value) {
        VideoSurface vs = mTextureSurface;
        if (vs != null) {
            vs.setFloatOption(key, value);
        }
    }

    /**
     * Keys 1503, 1600 and 1601 are cached for future surfaces and applied now if a surface exists.
     * Key 654 is applied only to a current surface, while keys 542, 653 and 4200 are only cached.
     * Key 4006 sends engine option 4008 to the player for value 0 and option 4007 for any other
     * value. Unknown keys are ignored.
     */
    @Override
    public void setIntValue(int key, int value) {
        switch (key) {
            case 542:
                mCleanSurfaceWhenReset = value;
                break;
            case 653:
                mHDR2SDRForTextureView = value;
                break;
            case 1503:
                mEnableTextureRenderNativeWindow = value;
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(150, value);
                }
                break;
            case 1600:
                mEnableFrameCallbackInRenderThread = value;
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(149, value);
                }
                break;
            case 1601:
                mEnableSkipGLFinishAndClear = value;
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(174, value);
                }
                break;
            case 4006:
                MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                if (mediaPlayer != null ) {
                    if (value == 0) {
                        mediaPlayer.setIntOption(4006, mEngineConfig.getIntOption(4008));
                    } else {
                        mediaPlayer.setIntOption(4006, mEngineConfig.getIntOption(4007));
                    }
                }
                break;
            case 4200:
                mEnableImageReader = value;
                break;
            case 654:
                if (mTextureSurface != null) {
                    mTextureSurface.setIntOption(9, value);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unknown keys return -1.
     */
    @Override
    public int getIntValue(int key) {
        int value = 0;
        switch (key) {
            case 199:
                value = mUseTextureRender;
                break;
            // A stored negative reason wins. With a surface: option 10 other than 1 gives -7894 if
            // the manager has an SR render and -7889 otherwise; option 6 equal to 1 gives 0;
            // anything else gives -7899. Without a surface the result is -7893 once playback has
            // started and -7897 before.
            case 660:
                if (mSRNotUseReason >= 0) {
                    if (mTextureSurface != null) {
                        if (mTextureSurface.getIntOption(10) != 1) {
                            value = mTextureRenderer != null && mTextureRenderer.isSRRenderAvaiable(0) ? -7894 : -7889;
                        } else if (mTextureSurface.getIntOption(6) == 1) {
                            value = 0;
                        } else {
                            value = -7899;
                        }
                    } else if (mPlaybackInfo.mStarted) {
                        value = -7893;
                    } else {
                        value = -7897;
                    }
                } else {
                    value = mSRNotUseReason;
                }
                break;
            // Gives 0 while a texture surface exists, otherwise player option 139, or -1 without a
            // player.
            case 1071:
                MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
                if (mTextureSurface != null) {
                    value = 0;
                } else if (mediaPlayer != null) {
                    value = mediaPlayer.getIntOption(139, -1);
                } else {
                    value = -1;
                }
                break;
            default:
                value = -1;
                break;
        }
        return value;
    }

    /**
     * Does nothing without a surface. For each recorded type it logs a map string such as {type=5,
     * avrtime=1.2} built from option 124. When option 126 is positive it adds type, errc and
     * errmsg from option 127. The error list is written only when non-empty, while frame time,
     * effect time and the two rates are written on every call.
     */
    private void updateEffectLog() {
        if (mTextureSurface == null) {
            return;
        }

        final ArrayList<String> effectSet = new ArrayList<>();
        final ArrayList<String> effectErrSet = new ArrayList<>();

        for (Integer effect_type : effectTypeSet) {
            float avrtime = mTextureSurface.getFloatOption(124, effect_type.intValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", effect_type);
            item.put("avrtime", avrtime);
            effectSet.add(item.toString());

            // errcode error message
            int errcode = mTextureSurface.getIntOption(126, effect_type.intValue());
            if (errcode > 0) {
                String errmsg = mTextureSurface.getStringOption(127, effect_type.intValue());
                Map<String, Object> errItem = new LinkedHashMap<>();
                errItem.put("type", effect_type);
                errItem.put("errc", errcode);
                errItem.put("errmsg", errmsg);
                effectErrSet.add(errItem.toString());
            }
        }
        if (!effectErrSet.isEmpty()) {
            mLogger.setStringOption(165, effectErrSet.toString());
        }

        float frameTime = mTextureSurface.getFloatOption(120);
        float allEffectTime = mTextureSurface.getFloatOption(125);

        mLogger.setFloatOption(162, frameTime);
        mLogger.setFloatOption(164, allEffectTime);
        mLogger.setStringOption(163, effectSet.toString());

        float normalzedRate = mTextureSurface.getFloatOption(131);
        float frameRate = mTextureSurface.getFloatOption(132);
        mLogger.setFloatOption(167, normalzedRate);
        mLogger.setFloatOption(166, frameRate);
    }

    @Override
    public void onStop() {
        mTextureFirstFrame = false;
        mSRNotUseReason = 0;
        mEngineConfig.remove(652);
        // When the surface reports option 133 as 1 and no image reader is used, the player's
        // surface is detached before release, so the player does not keep rendering into a
        // released surface.
        if (mTextureSurface != null && mTextureSurface.getIntOption(133) == 1 && !isEnableImageReader()) {
            MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            releaseTextureRenderRef();
            CompatHelper.logInfo(TAG, "texturerender connected cpu,reset");
        }
        mSRStrategy.resetAll();
    }

    /**
     * Acts only when player option 1310 is 1. It refreshes when the player reports option 1320,
     * and otherwise re-arms refreshSurface by clearing the done flag.
     */
    @Override
    public void onStop1() {
        if (mPlayerConfig.getIntOption(1310) == 1) {
            if (checkRefreshSurface()) {
                refreshSurface();
            } else {
                mRefreshSurfaceDone = false;
            }
        }
    }

    /**
     * The player's surface is detached when mCleanSurfaceWhenReset is positive or when a smooth
     * refresh went to the texture surface. Neither release below runs while the image reader is
     * enabled.
     */
    @Override
    public void onStop2() {
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        int smooth = mPlayerConfig.getIntOption(1310);
        if (mediaPlayer != null && mTextureSurface != null && (mCleanSurfaceWhenReset > 0 || (smooth == 1 && mRefreshTextureSurface))) {
            mediaPlayer.setSurface(null);
        }

        // With engine option 4004 on, codec types above 0 other than 2 release the texture render:
        // 1 releases, while 0 and 2 keep it.
        if (mEngineConfig.getIntOption(4004) > 0 && !isEnableImageReader()) {
            int videoType = mPlaybackInfo.mVideoCodecType;
            if (videoType > 0 && videoType != 2) {
                releaseTextureRenderRef();
            }
        }

        if (smooth == 1 && mRefreshTextureSurface && !isEnableImageReader()) {
            releaseTextureRenderRef();
            mRefreshTextureSurface = false;
        }
    }

    /**
     * Does nothing once the playback is marked to stop.
     */
    @Override
    public void onPlayInternalStart(String videoId, Map<String, String> options) {
        if (mPlaybackInfo.mShouldStop) {
            CompatHelper.logError(TAG, "_playInternal should stop");
            return;
        }
        MediaPlayer mediaPlayer = mProvider.getMediaPlayer();
        // Setup is needed when texture render is enabled, SR is requested, effects are queued or
        // mTRSrategy wants effect 1, and no surface exists yet. It is skipped when engine option
        // 4014 is positive with no queued effects and the SR open flag at 0 or below.
        if ((mUseTextureRender != 0 || mPlaybackInfo.mUseSRTexture || !mEffectBundle.isEmpty() || mTRSrategy.isInitForEffect(1)) && mTextureSurface == null
                && !(mEngineConfig.getIntOption(4014) > 0 && mEffectBundle.isEmpty() && mPlaybackInfo.mTextureSrOpen <= 0)) {
            // Under engine option 661 setup runs in the thread pool, and the looper captured on
            // the calling thread is then given to the new surface.
            if (mEngineConfig.getIntOption(661) == 1) {
                Looper looper = TTHelper.getLooper();
                EngineThreadPool.addExecuteTask(() -> {
                    setupTextureRender();
                    if (mTextureSurface != null) {
                        mTextureSurface.setLooper(looper);
                    }
                    CompatHelper.logPlain(TAG, "[SRLog]setupTextureRender in child thread");
                });
            } else {
                setupTextureRender();
            }
            // For the pooled setup this check does not wait for the task, so it sees whatever
            // mTextureSurface holds at that moment. When bit 0 of mVC2DynamicControl is set,
            // render type 5 in option 56 is replaced by the hook's value for 0.
            if ((mPlaybackInfo.mVC2DynamicControl & 1) == 1 && mPlayerConfig.getIntOption(56) == 5 && mTextureSurface != null) {
                mPlayerConfig.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                if (mediaPlayer != null) {
                    mediaPlayer.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                }
            }
        } else {
            // Reuses an existing surface with SR. initSr runs when the surface reports option 10
            // as 0, or when the algorithm type changed, for example from 1 to 2. Either case
            // returns before the 4014 render-type step.
            if (mTextureSurface != null && mPlaybackInfo.mUseSRTexture) {
                int srInitState = mTextureSurface.getIntOption(10);
                if (srInitState == 0) {
                    initSr(mTextureSurface);
                    return;
                } else if (mOldTextureAlgType != -1 && mOldTextureAlgType != mTextureAlgType) {
                    initSr(mTextureSurface);
                    return;
                }
            }
            // Without a new setup, option 4014 writes render type 56 into both the player config
            // and the live player, using different hook inputs for each.
            if (mEngineConfig.getIntOption(4014) > 0) {
                mPlayerConfig.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(0, mProvider.isUseTtrSr()));
                if (mediaPlayer != null) {
                    mediaPlayer.setIntOption(56, TTVideoEngineHelper.getRenderTypeHook(5, mProvider.isUseTtrSr()));
                }
            }
        }
    }

    @Override
    public void onShutdownOldSource() {
        mTextureFirstFrame = false;
    }

    /**
     * Does nothing unless this playback used SR or mTRSrategy used effect 1.
     */
    @Override
    public void onRenderStart() {
        boolean isInitForEffect = mTRSrategy.isPlaybackUseForEffect(1);
        if (!mPlayBackUsedSR && !isInitForEffect) {
            return;
        }
        // By Java precedence the null-surface test applies only to the effect half. The pooled
        // task builds a surface with SR open and releases it at once, and reason -7898 is recorded
        // in the meantime.
        if (mPlayBackUsedSR && mAsyncInitSR || isInitForEffect && mAsyncInitEffect && mTextureSurface == null) {
            mSRNotUseReason = -7898;
            EngineThreadPool.addExecuteTask(() -> {
                mTRSrategy.setIsInitForEffect(1, isInitForEffect);
                VideoSurface vs = initTextureRender(true);
                if (vs != null) {
                    vs.release();
                }
                mAsyncInitSR = false;
                mAsyncInitEffect = false;
            });
        }

        MediaPlayer player = mProvider.getMediaPlayer();
        if (mTextureSurface != null && player != null) {
            float containerFPS = mPlaybackInfo.mContainerFPS;
            CompatHelper.logPlain(TAG, "[SRLog]open sr = " + mPlaybackInfo.mTextureSrOpen + ",open sr check fps: = " + containerFPS);
            int openSrReason = 0;
            // SR stays open only for container FPS strictly between 0 and 31. For example 30 keeps
            // the open flag, while 60 or an unknown 0 sets it to 0 with reason -7892.
            if (containerFPS <= 0f || containerFPS >= 31f) {
                mPlaybackInfo.mTextureSrOpen = 0;
                openSrReason = -7892;
            }
            CompatHelper.logPlain(TAG, "[SRLog]open sr after first frame render open=" + mPlaybackInfo.mTextureSrOpen +
                    " reason=" + openSrReason);
            doOpenSR(mPlaybackInfo.mTextureSrOpen, openSrReason);
            mTRSrategy.onRenderStart(containerFPS, mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);

            // Restores general latency (engine option 4007) on the player when player option 4005
            // is on, unless engine option 588 is 1.
            if (mPlayerConfig.getIntOption(4005) > 0 && mEngineConfig.getIntOption(588) != 1) {
                CompatHelper.logInfo(TAG, "general latency");
                player.setIntOption(4006, mEngineConfig.getIntOption(4007));
            }
        }
    }

    /**
     * With a player, SR is turned off with -7880 if it was open for this playback, mTRSrategy
     * resets against the surface, and the surface gets pause(false). The frame counter and effect
     * type set are reset even without a player.
     */
    @Override
    public void onReset() {

        if (mProvider.getMediaPlayer() != null) {
            int useOld = mPlaybackInfo.mTextureSrOpen;
            if (useOld == 1 && mPlayBackUsedSR && mTextureSurface != null) {
                CompatHelper.logInfo(TAG, "disable sr while _ShutdownOldSource = " + mPlaybackInfo.mTextureSrOpen);
                doOpenSR(0, -7880);
            }

            mTRSrategy.reset(mTextureSurface, mPlaybackInfo.mHasFirstFrameShown);
            VideoSurface vs = mTextureSurface;
            if (vs != null) {
                vs.pause(false);
            }
        }
        mFrameCount = 0;
        effectTypeSet = new CopyOnWriteArraySet<>();
    }

    /**
     * Acts only in strategy mode 0. Type 1 raises the SR flags and passes the stored bundle
     * (config value 1) to setEffect, which stores it as SR init config. Any other type lowers the
     * flags and takes the strategy's reason. Only flags change here, and doOpenSR is not called.
     */
    @Override
    public void updateSrByGearStrategyDowngradeType(int downgradeType) {
        if (mSRStrategy.getSRStrategyMode() != 0) {//not gear strategy
            return;
        }

        if (1 == downgradeType) {
            mPlaybackInfo.mUseSRTexture = true;
            mPlaybackInfo.mTextureSrOpen = 1;
            mSRNotUseReason = 0;
            SRStrategyConfig config = mSRStrategy.getConfig();
            if (config == null) {
                return;
            }
            Object value = config.getValue(1, null);
            if (value != null) {
                setEffect((Bundle) value);
            }
        } else {
            mPlaybackInfo.mUseSRTexture = false;
            mPlaybackInfo.mTextureSrOpen = 0;
            mSRNotUseReason = mSRStrategy.getSRNotUseReason();
        }
    }

    /**
     * The format is a sum: DASH adds 2 and MP4 adds 1, so a model with both gives 3. HDR is set
     * when any video info's string read with key 7 contains hdr in any case, for example HDR10.
     */
    @Override
    public void updateSrByVideoModel(IVideoModel model) {
        if (model == null) {
            return;
        }
        if (mSRStrategy.getSRStrategyMode() == 0) {
            SRStrategyConfig config = new SRStrategyConfig();

            config.setMaxWidth(mMaxTextureWidth)
                    .setMaxHeight(mMaxTextureHeight);

            int format = 0;
            if (model.hasFormat(IVideoModel.Format.DASH)) {
                format += 2;
            }
            if (model.hasFormat(IVideoModel.Format.MP4)) {
                format += 1;
            }
            config.setCurrentVideoFormatType(format);
            config.setCurrentDuration(model.getVideoRefInt(3));

            boolean isHdr = false;
            List<VideoInfo> infoList = model.getVideoInfoList();
            if (null != infoList && infoList.size() > 0) {
                for (VideoInfo info : infoList) {
                    String dynamic_range = info.getValueStr(7);
                    if (dynamic_range != null) {
                        if (dynamic_range.toLowerCase().contains("hdr")) {
                            isHdr = true;
                            break;
                        }
                    }
                }
            }
            config.setIsHdr(isHdr);
            mSRStrategy.updateConfig(config);

        }
    }

    /**
     * Sets surface option 1 to the given state. onPause passes 2.
     */
    @Override
    public void updateTextureState(int state) {
        if (mTextureSurface != null) {
            mTextureSurface.setIntOption(1, state);
        }
    }

    @Override
    public void onPause() {
        if (mProvider.getMediaPlayer() != null) {
            updateTextureState(2);
        }
    }

    @Override
    public void onMediaPlayerInfo(MediaPlayer mp, int what, int extra) {//Implement of EngineComponent
        // Only info code 3 is handled.
        if (what == 3) {
            // Under engine option 661 render start is reported at once. For plain Surface output,
            // the player is moved from the raw surface to the texture surface, with the image
            // reader listener when enabled, and the texture surface then draws to the raw one.
            // This is the second half of the deferred path in setSurfaceHook.
            if (mEngineConfig.getIntOption(661) == 1) {
                mPlaybackInfo.mPlayerFirstFrame = true;
                if (mListener != null) {
                    mListener.onRenderStart();
                }
                if (mTextureSurface!=null && mSurface != null && mSurfaceHolder == null) {
                    mp.setSurface(mTextureSurface);
                    if (mTextureSurface != null && isEnableImageReader()) {
                        mp.setOnImageAvailableListener(mTextureSurface.getFrameProducer(), mTextureSurface.getRenderhandler());
                    }
                    mTextureSurface.updateRenderSurface(mSurface);
                    CompatHelper.logInfo(TAG, "renderstart change to texturesurface");
                }
            } else if (mTextureSurface != null && (mEngineConfig.getIntOption(587) != 1 || mEngineConfig.getIntOption(588) != 1)) {
                mPlaybackInfo.mPlayerFirstFrame = true;
                if (mTextureFirstFrame) {
                    CompatHelper.logInfo(TAG, "render start by player after texture");
                    if (mListener != null) {
                        mListener.onRenderStart();
                    }
                }
            } else {
                CompatHelper.logInfo(TAG, "render start by player");
                if (mListener != null) {
                    mListener.onRenderStart();
                }
            }
            // Copies player option 139 into surface option 133, the same value onStop checks
            // before releasing.
            if (mTextureSurface != null && mp != null) {
                mTextureSurface.setIntOption(133, mp.getIntOption(139, -1));
            }
        }
    }

    /**
     * Returns 0 without a player, as getVideoHeight does.
     */
    public int getVideoWidth() {
        MediaPlayer mp = mProvider.getMediaPlayer();
        return mp == null ? 0 : mp.getVideoWidth();
    }

    public int getVideoHeight() {
        MediaPlayer mp = mProvider.getMediaPlayer();
        return mp == null ? 0 : mp.getVideoHeight();
    }

    /**
     * Maps player option 912 so that 16 gives 1, 18 gives 2 and anything else gives 0. That mapped
     * value drives the HDR handling, which may build the surface, and is what gets logged. SR is
     * then turned off with -7891 when this playback used SR, the resolution limit is not ignored,
     * and the surface cannot process the new size.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {//Implement of EngineComponent
        MediaPlayer mp = mProvider.getMediaPlayer();
        if (mp == null) return;
        int colorTrc = mp.getIntOption(912, -1);
        CompatHelper.logPlain(TAG, "colorTrc " + colorTrc);
        if (colorTrc == 16) {
            colorTrc = 1;
        } else if (colorTrc == 18) {
            colorTrc = 2;
        } else {
            colorTrc = 0;
        }
        _setHDRInfoToTexturerender(mp, colorTrc);
        VideoSurface vs = mTextureSurface;
        if (vs != null) {
            vs.updateTexDimension(width, height);
            if (mPlayBackUsedSR && !mSRIgnoreRes && !vs.supportProcessResolution(width, height)) {
                CompatHelper.logInfo(TAG, "VideoSurface resolution not support for sr");
                doOpenSR(0, -7891);
            }
            vs.setIntOption(133, mp.getIntOption(139, -1));
            vs.setIntOption(169, mp.getIntOption(1087, -1));
        }
        mLogger.setIntOption(90, colorTrc);
    }

    /**
     * A speed of -1 skips the strategy update. Speed counts as changed when the truncated
     * speed*100 is not 100: 1.0 and 1.004 give false, while 1.5 and 0.999 give true. In mode 0
     * after the first frame, the SR state is then recomputed from the strategy and applied.
     */
    @Override
    public void setPlaybackParams(PlaybackParams params) {
        if (params != null && params.getSpeed() != -1.0f) {
            SRStrategyConfig config = SRStrategyConfig.newConfig()
                    .setIsSpeed((int) (params.getSpeed() * 100) != 100);
            mSRStrategy.updateConfig(config);
        }
        if (mProvider.getMediaPlayer() != null && mSRStrategy.getSRStrategyMode() == 0 && mPlaybackInfo.mHasFirstFrameShown) {
            mPlaybackInfo.mTextureSrOpen = mSRStrategy.isSRSatisfied() ? 1 : 0;
            mSRNotUseReason = mSRStrategy.getSRNotUseReason();
            doOpenSR(mPlaybackInfo.mTextureSrOpen, mSRNotUseReason);
        }
    }

    /**
     * Only type 0 is handled. Options 116 and 117 are re-derived from player option 157, and
     * values of 0 or less are ignored. A value of 2 gives 0 and any other positive value gives 1,
     * for example 1 gives 1.
     */
    @Override
    public void onStreamChanged(int type) {
        switch (type) {
            case 0:
                MediaPlayer player = mProvider.getMediaPlayer();
                if (player != null && mTextureSurface != null && (mEngineConfig.getIntOption(4009) > 0 || mEngineConfig.getIntOption(4010) > 0)) {
                    int optionValue = player.getIntOption(157, -1);
                    if (optionValue > 0) {
                        if (mEngineConfig.getIntOption(4009) > 0) {
                            mTextureSurface.setIntOption(116, optionValue != 2 ? 1 : 0);
                        }
                        if (mEngineConfig.getIntOption(4010) > 0) {
                            mTextureSurface.setIntOption(117, optionValue != 2 ? 1 : 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
