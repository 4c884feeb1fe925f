/*
 * Turns the per-play PrepareParams into the PrepareData the player engine is prepared with.
 * createPrepareData resolves a ttvideoengine VideoModel from the session cache, a data object or
 * JSON, and returns null if none of them has a video ref. It then copies ids and play-context
 * fields back onto the request's PlayerConfig. Finally it fills PrepareData and its ChainType from
 * experiment settings read through getExperiment, and hasBytevc1Codec decides the codec flag used
 * to pick URLs.
 */
package player.sim;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ConfigHolder;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.ttvideoengine.model.VideoModel;

import app.compat.CompatHelper;
import app.player.bridge.PrepareParams;
import app.player.bridge.SupplierFactories;
import app.player2.VideoModelSource;
import app.prefs.AbTestConfig;

import app.util.UrlUtils;
import logging.Logger2;
import app.player.data.ChainType;
import app.player.data.PrepareData;

public class PlayerPrepareHelper {
    /**
     * Looks the experiment up again on each call instead of caching it, so every setting is read
     * from the current ConfigHolder state.
     */
    private static IPlayerExperiment getExperiment() {
        return ConfigHolder.getInstance().getPlayerExperiment();
    }

    public static PrepareData createPrepareData(PrepareParams prepareParams) {
        PrepareData prepareData;
        // Experiment default; the check below can only turn decryption off, never on.
        boolean needDecrypt = getExperiment().needDecrypt();
        // Decryption is skipped only when a play context exists, its scene is 150 or it is not the
        // main feed, and the skip flag is on; e.g. a non-feed scene with the flag off keeps the
        // experiment value.
        if (prepareParams != null && prepareParams.getPlayContext() != null && (prepareParams.getPlayContext().getPlayScene() == 150 || !prepareParams.getPlayContext().isMainFeed()) && AbTestConfig.skipDecryptForScene()) {
            needDecrypt = false;
        }
        VideoModel2 videoModel = prepareParams.getVideoModel();
        PlayerConfig playerConfig = videoModel.getPlayerConfig();
        if (playerConfig != null) {
            Logger2.info("SimPlayerHelper", "createNormalPrepareData bit_rate_audio " + playerConfig.getAudioBitrate() + " meta " + playerConfig.getMeta() + " aid " + playerConfig.getAid());
        }
        String player_tag = videoModel.getPlayerTag();
        Object cachedModel = videoModel.getCachedVideoModel();
        // With this flag the session manager's model for the player tag replaces the one on
        // VideoModel2, even if that lookup yields no VideoModel; the data and JSON branches below
        // then act as fallbacks.
        if (AbTestConfig.useSessionVideoModel()) {
            cachedModel = SessionManager.getInstance().getVideoModel(player_tag);
        }
        VideoModel _videoModel;
        // Source order: a cached engine VideoModel, then the raw data object, then the JSON
        // string; the first one present wins and later ones are not consulted.
        if (cachedModel instanceof VideoModel) {
            _videoModel = (VideoModel) cachedModel;
        } else if (prepareParams.getVideoModel().getVideoModelData() != null) {
            _videoModel = VideoModelConverter.INSTANCE.fromObject(prepareParams.getVideoModel().getVideoModelData());
        } else if (!TextUtils.isEmpty(prepareParams.getVideoModel().getVideoModelJson())) {
            _videoModel = VideoModelConverter.INSTANCE.fromJsonString(prepareParams.getVideoModel().getVideoModelJson());
        } else {
            _videoModel = null;
        }
        // Without a video ref there is no video id to bind, so the caller receives null instead of
        // PrepareData.
        if (_videoModel == null || _videoModel.getVideoRef() == null) {
            return null;
        }
        // The id given to the engine prefers the PlayerConfig uri; the video ref id is used only
        // when there is no PlayerConfig, while original_video_id always comes from the ref.
        String APIVideoId = prepareParams.getVideoModel().getPlayerConfig() != null ? prepareParams.getVideoModel().getPlayerConfig().getUri() : _videoModel.getVideoRef().mVideoId;
        String original_video_id = _videoModel.getVideoRef().mVideoId;
        boolean h265 = hasBytevc1Codec(_videoModel);
        // Writes the resolved id and the raw model sources back onto the request's PlayerConfig,
        // so later readers of that config see the same model this prepare used.
        if (prepareParams.getVideoModel().getPlayerConfig() != null) {
            prepareParams.getVideoModel().getPlayerConfig().setOriginalVideoId(original_video_id);
            prepareParams.getVideoModel().getPlayerConfig().setVideoModelJson(prepareParams.getVideoModel().getVideoModelJson());
            prepareParams.getVideoModel().getPlayerConfig().setVideoModelData(prepareParams.getVideoModel().getVideoModelData());
        }
        // Records in the shared SessionManager which video id this player tag is now playing.
        SessionManager.getInstance().bindVideoId(player_tag, original_video_id);
        // A present play context fully replaces the global 4K flag, including turning it off.
        boolean is4K = AbTestConfig.is4kEnabled();
        if (prepareParams.getPlayContext() != null) {
            is4K = prepareParams.getPlayContext().is4kEnabled();
            if (playerConfig != null) {
                playerConfig.setSceneTag(prepareParams.getPlayContext().getSceneTag());
            }
        }
        if (prepareParams.getPlayContext() != null && playerConfig != null) {
            playerConfig.setPageType(prepareParams.getPlayContext().getPageType());
            if (prepareParams.getPlayContext().getTrackInfo() != null) {
                playerConfig.setTrackId(prepareParams.getPlayContext().getTrackInfo().getTrackId());
                playerConfig.setRequestId(prepareParams.getPlayContext().getTrackInfo().getRequestId());
                playerConfig.setLogPb(prepareParams.getPlayContext().getTrackInfo().getLogPb());
            }
        }
        // Positional arguments: the URL provider is built from tag, 4K flag and source type; the
        // codec flag picks URLs through UrlUtils.forCodec; true ^ isPreload passes the negation of
        // the preload flag.
        prepareData = new PrepareData(SupplierFactories.createUrlProvider(player_tag, is4K, prepareParams.getVideoModel().getSourceType()), null, AppContextHolder.getContext(), player_tag, prepareParams.getStartTime(), prepareParams.getEventInfo(), false, UrlUtils.forCodec(h265), Config.getInstance().getEngineType(), null, APIVideoId, true, true ^ prepareParams.isPreload(), needDecrypt, getExperiment().getPrepareExtra());
        prepareData.bufferConfig = getExperiment().getBufferConfig();
        prepareData.dnsSupplier = SupplierFactories.createDnsSupplier();
        // Texture rendering needs both the global config switch and the request asking for it.
        prepareData.textureRender = Config.getInstance().isTextureRenderEnabled() && prepareParams.useTextureRender();

        ChainType chainType = new ChainType();
        // Low latency counts only when a play context exists and reports it; it is used only by
        // the resolution selector.
        boolean LowLatency = prepareParams.getPlayContext() != null && prepareParams.getPlayContext().isLowLatency();
        chainType.videoModelSource = new VideoModelSource(_videoModel);
        // Without bitrate selection on the config or the forcing flag, no resolution selector is
        // set; with no PlayerConfig the selector is never created, even when forced.
        if (playerConfig != null && (playerConfig.isBitrateSelectEnabled() || AbTestConfig.forceBitrateSelect())) {
            chainType.resolutionSelector =
                    SupplierFactories.createResolutionSelector(playerConfig, chainType.videoModelSource, LowLatency, is4K);
        }
        chainType.httpsEnabled = getExperiment().isHttpsEnabled();
        chainType.hostSwitchEnabled = getExperiment().isHostSwitchEnabled();
        chainType.cdnParamSpecifyEnabled = getExperiment().isCdnParamSpecifyEnabled();
        chainType.urlExpireCheckEnabled = getExperiment().isUrlExpireCheckEnabled();
        chainType.backupUrlEnabled = getExperiment().isBackupUrlEnabled();
        chainType.p2pEnabled = getExperiment().isP2pEnabled();
        chainType.http2Enabled = getExperiment().isHttp2Enabled();
        chainType.quicEnabled = getExperiment().isQuicEnabled();
        chainType.dnsCacheEnabled = getExperiment().isDnsCacheEnabled();
        chainType.ipv6Enabled = getExperiment().isIpv6Enabled();
        // Preview start and end times are set only for preview-mode models and otherwise keep
        // ChainType's defaults.
        if (prepareParams.getVideoModel().isPreviewMode()) {
            chainType.previewStartTime = getExperiment().getPreviewStartTime();
            chainType.previewEndTime = getExperiment().getPreviewEndTime();
        }
        prepareData.chainType = chainType;
        // Only mode value 1 enables DASH or hardware decoding; every other value, including 0,
        // leaves them off.
        prepareData.dashEnabled = getExperiment().getDashMode() == 1;
        prepareData.hardwareDecodeEnabled = getExperiment().getHardwareDecodeMode() == 1;
        // Either the network speed is copied once now, or a source is installed whose
        // getNetworkSpeed queries the dependency on each call, reflecting the speed at the time
        // the engine asks.
        if (!AbTestConfig.useSpeedSource()) {
            prepareData.setNetworkSpeed(ConfigHolder.getInstance().getDepend().getNetworkSpeed());
        } else {
            prepareData.speedSource = new PrepareData.NetworkSpeedSource() {
                @Override
                public float getSpeedFactor() {
                    return -1;
                }

                @Override
                public Float getMinSpeed() {
                    return Float.MIN_VALUE;
                }

                @Override
                public Float getMaxSpeed() {
                    return Float.MIN_VALUE;
                }

                @Override
                public int getNetworkSpeed() {
                    return ConfigHolder.getInstance().getDepend().getNetworkSpeed();
                }
            };
        }
        if (getExperiment().isPlayUrlCheckEnabled()) {
            prepareData.playUrlChecker = SupplierFactories.createPlayUrlChecker(chainType.videoModelSource, player_tag);
        }
        prepareData.sessionId = prepareParams.getSessionId();
        // The entry page comes from the params first, then from the event info; if both are empty,
        // the value PrepareData already holds is kept.
        if (!TextUtils.isEmpty(prepareParams.getEnterFrom())) {
            prepareData.enterFrom = prepareParams.getEnterFrom();
        }
        if (TextUtils.isEmpty(prepareData.enterFrom)) {
            if (prepareParams.getEventInfo() != null && !TextUtils.isEmpty(prepareParams.getEventInfo().getEnterFrom())) {
                prepareData.enterFrom = prepareParams.getEventInfo().getEnterFrom();
            }
        }
        // Same fallback order as enterFrom: params, then event info, then the existing value.
        if (!TextUtils.isEmpty(prepareParams.getPageName())) {
            prepareData.pageName = prepareParams.getPageName();
        }
        if (TextUtils.isEmpty(prepareData.pageName)) {
            if (prepareParams.getEventInfo() != null && !TextUtils.isEmpty(prepareParams.getEventInfo().getPageName())) {
                prepareData.pageName = prepareParams.getEventInfo().getPageName();
            }
        }
        // The play context's extra params are given to both PrepareData and the PlayerConfig.
        if (prepareParams.getPlayContext() != null) {
            prepareData.extraParams = prepareParams.getPlayContext().getExtraParams();
            if (playerConfig != null) {
                playerConfig.setExtraParams(prepareData.extraParams);
            }
        }
        // Marked only after every play-context field above has been read.
        if (prepareParams.getPlayContext() != null) {
            prepareParams.getPlayContext().markPrepared();
        }

        prepareData.sourceType = prepareParams.getVideoModel().getSourceType();
        // The exp_sf experiment parameter is attached only when the speed source is off, pairing
        // it with the fixed speed set above.
        if (prepareParams.getVideoModel() != null && !AbTestConfig.useSpeedSource()) {
            prepareData.experimentParam = SupplierFactories.getExperimentParam(prepareParams.getVideoModel(), "exp_sf");
        }
        prepareData.volumeLoudnessTarget = getExperiment().getVolumeLoudnessTarget();
        prepareData.setVolumeLoudnessConfig(getExperiment().getVolumeLoudnessConfig());
        CompatHelper.logPlain("VolumeUnity", " createDashPrepareData volumeLoudnessTarget " + prepareData.volumeLoudnessTarget);
        prepareData.audioEffectConfig = getExperiment().getAudioEffectConfig();
        prepareData.codecStrategy = getExperiment().getCodecStrategy(prepareParams.getVideoModel().getSourceType());
        // Both lookups use sourceId as PrepareData holds it at this point; this method does not
        // assign sourceId itself.
        prepareData.decoderConfig = ConfigHolder.getInstance().getDepend().getDecoderConfig(prepareData.sourceId);
        prepareData.renderConfig = ConfigHolder.getInstance().getDepend().getRenderConfig(prepareData.sourceId);
        prepareData.extraInfo = prepareParams.getVideoModel().getExtraInfo();
        prepareData.maxCacheSize = getExperiment().getMaxCacheSize();
        prepareData.minBufferSize = getExperiment().getMinBufferSize();
        prepareData.playExtra = videoModel.getPlayExtra();

        return prepareData;
    }

    /**
     * Null-safe: a null model or codec list gives false; otherwise the result is true as soon as
     * one codec string equals bytevc1 exactly.
     */
    public static boolean hasBytevc1Codec(VideoModel videoModel) {
        if (videoModel == null || videoModel.getCodecs() == null) {
            return false;
        }

        for (String codec : videoModel.getCodecs()) {
            if (TextUtils.equals(codec, "bytevc1")) {
                return true;
            }
        }
        return false;
    }
}
