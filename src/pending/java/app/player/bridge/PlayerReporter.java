/*
 * Turns player lifecycle callbacks into report events for ReportCenter and keeps a little
 * per-session state between them. Each public report*2 method first updates static caches keyed by
 * session id: the start time, the seek and resume counts, a first-frame flag and a numeric play
 * state. It then wraps a private build* method in a Callable and hands it to ReportCenter, which
 * decides when the event is actually built. The builders gather values from PlayerConfig,
 * VideoConfig, the player info, SessionManager and AbTestConfig switches. reportVideoPlayStart2 is
 * expected first for a session, since it seeds the state that the render, buffering, fail and stop
 * reports read.
 */
package app.player.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackTimeStats;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerState;
import com.ss.android.ugc.aweme.video.config.PlayConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.BitrateSelectRecord;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import app.prefs.AbTestConfig;

import bitrate.BitRate;
import callback.BufferingReportCallback;
import constant.ReportKey;
import event.VideoPlayBufferingInfo;
import video.info.VideoPlayFailInfo;
import event.VideoPlayRenderInfo;
import video.info.VideoPlayStartInfo;
import video.info.VideoPlayStopInfo;
import instance.InstanceRegistry;
import playmodel.FailInfo;
import playmodel.PlayInfo;
import playmodel.PreloadItem;
import playmodel.RenderInfo;
import playtype.PlayType;
import report.ReportCenter;
import app.jsb.music.SrStats;
import util.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import player.surface.LruCache;

/**
 * Holds only static members, so every cache below is shared by all callers and is keyed by the
 * session id they pass in.
 */
public class PlayerReporter {

    /**
     * Time in milliseconds at which a session's play start was reported, or its first frame if no
     * start was seen. When play session ids are switched off, builders use it as play_sess. Every
     * cache here is created with a size argument of 20.
     */
    private static final LruCache<String, Long> playStartTimes = new LruCache<>(20);
    /**
     * Per-session counts for the stop event. seekCounts grows by one on each reportSeekEnd2, and
     * resumeCounts is written through setResumeCount. Both are set back to 0 on play start.
     */
    private static final LruCache<String, Integer> seekCounts = new LruCache<>(20);
    private static final LruCache<String, Integer> resumeCounts = new LruCache<>(20);

    /**
     * True once reportRenderFirstFrame2 ran for the session and false after a new play start. The
     * stop report reads it and sends it as the first-rendered flag.
     */
    private static final LruCache<String, Boolean> renderingStates = new LruCache<>(20);
    /**
     * Numeric play state per session. It is 1 after play start and 2 after the first frame. A
     * failure moves state 1 to 3 and moves states 2, 4 and 5 to 4. Buffering after the first frame
     * sets 5. buildStopEvent maps this value to end_state and request_state.
     */
    private static final LruCache<String, Integer> playStates = new LruCache<>(20);

    /**
     * Compared with the render's frame time in buildRenderEvent. While it holds -1, that
     * comparison is skipped and the flag stays false.
     */
    private static long lastFrameTime = -1;

    /**
     * Lists the bitrate of each candidate model as a JSON array, preferring the alternate list
     * when the config has one. Returns null when shouldReport is false or the config is null, and
     * "[]" when the chosen list is null or empty. Two models of 800000 and 1200000 give
     * "[800000,1200000]".
     */
    @Nullable
    public static String getBitRatesJson(PlayerConfig playerConfig, boolean shouldReport) {
        if (!shouldReport) {
            return null;
        }

        if (playerConfig == null) return null;

        List<BitRateModel> bitRateList;
        if (playerConfig.hasAlternateBitRates()) {
            bitRateList = playerConfig.getAlternateBitRates();
        } else {
            bitRateList = playerConfig.getBitRates();
        }
        JSONArray json = new JSONArray();
        if (bitRateList == null || bitRateList.isEmpty()) {
            return json.toString();
        }
        for (BitRateModel model : bitRateList) {
            json.put(model.getBitRate());
        }
        return json.toString();
    }

    /**
     * Makes the same list choice as getBitRatesJson but emits each model's gear name instead.
     * There is no report switch, so a null config is the only case that returns null.
     */
    public static String getGearNamesJson(PlayerConfig playerConfig) {
        if (playerConfig == null) return null;

        List<BitRateModel> bitRateList;
        if (playerConfig.hasAlternateBitRates()) {
            bitRateList = playerConfig.getAlternateBitRates();
        } else {
            bitRateList = playerConfig.getBitRates();
        }
        JSONArray json = new JSONArray();
        if (bitRateList == null || bitRateList.isEmpty()) {
            return json.toString();
        }
        for (BitRateModel model : bitRateList) {
            json.put(model.getGearName());
        }
        return json.toString();
    }

    /**
     * Asks SessionManager which bitrate was selected for the config's source id, using the DASH
     * lookup for DASH configs. Returns 0 when there is no config, no source id or no selection.
     * buildRenderEvent compares the result with the played bitrate for bitrate_matched.
     */
    public static int getSelectedBitrate(PlayerConfig playerConfig) {
        if (playerConfig == null || TextUtils.isEmpty(playerConfig.getSourceId())) return 0;
        if (playerConfig.isDash()) {
            BitRateModel modelConfig = SessionManager.getInstance().getDashSelectedBitRate(playerConfig.getSourceId());
            if (modelConfig != null) {
                return modelConfig.getBitRate();
            }
        } else {
            BitRate config = SessionManager.getInstance().getSelectedBitRate(playerConfig.getSourceId());
            if (config != null) {
                return config.getBitRate();
            }
        }
        return 0;
    }

    /**
     * Picks the video bitrate in this order: the DASH or plain video bitrate that matches the
     * config's kind, then the first entry of getPlayBitRates, and otherwise 0.
     */
    public static int getVideoBitrate(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return 0;
        }
        if (playerConfig.isDash()) {
            if (playerConfig.getDashVideoBitRate() != null) {
                return playerConfig.getDashVideoBitRate().getBitRate();
            }
        } else {
            if (playerConfig.getVideoBitRate() != null) {
                return playerConfig.getVideoBitRate().getBitRate();
            }
        }

        // A null or empty play list ends at 0. buildBitrateInfo only falls back here for negative
        // values, and bitrate_matched only counts values above 0.
        if (playerConfig.getPlayBitRates() == null || playerConfig.getPlayBitRates().size() < 1) {
            return 0;
        }
        return playerConfig.getPlayBitRates().get(0).getBitRate();
    }
    /**
     * A DASH config uses its DASH audio bitrate when one is present. Otherwise, including DASH
     * without one, the first audio bitrate entry is cast to int. Returns 0 when there is none.
     */
    public static int getAudioBitrateOfModel(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return 0;
        }
        if (playerConfig.isDash() && playerConfig.getDashAudioBitRate() != null) {
            return playerConfig.getDashAudioBitRate().getBitRate();
        }
        if (playerConfig.getAudioBitRates() == null || playerConfig.getAudioBitRates().size() < 1) {
            return 0;
        }
        return (int) playerConfig.getAudioBitRates().get(0).getBitRate();
    }

    /**
     * Text form of getPreloadCount for builders that take a string: a count of 3 becomes "3", and
     * a null VideoConfig gives "0".
     */
    private static String getPreloadCountString(VideoConfig videoConfig) {
        return String.valueOf(getPreloadCount(videoConfig));
    }

    private static int getPreloadCount(VideoConfig videoConfig) {
        if (videoConfig != null) {
            return videoConfig.getPreloadCount();
        }

        return 0;
    }

    /**
     * Quality type of the played video, or -1 when unknown. DASH uses the DASH video bitrate. A
     * non-DASH session that has a player quality tag in SessionManager takes the type from the
     * player's VideoInfo instead of the model. Otherwise the model's video bitrate supplies it,
     * and a null Integer type also maps to -1.
     */
    public static int getQualityType(ValidationEngine.PlayerInfo playerInfo, String sessionId) {
        PlayerConfig videoModel = getVideoModel(playerInfo, sessionId);
        if (videoModel == null) {
            return -1;
        }

        if (videoModel.isDash()) {
            BitRate bitRate = videoModel.getDashVideoBitRate();
            Integer type = bitRate != null ? bitRate.getQualityType() : null;
            return type != null ? type : -1;
        }
        if (!TextUtils.isEmpty(SessionManager.getInstance().getPlayerQualityTag(sessionId))) {
            PlayerState.VideoInfo videoInfo = playerInfo.getVideoInfo();
            if (videoInfo != null) {
                return videoInfo.qualityType;
            }
            return -1;
        }
        BitRate bitRate = videoModel.getVideoBitRate();
        Integer type = bitRate != null ? bitRate.getQualityType() : null;
        return type != null ? type : -1;
    }

    /**
     * Reads the quality type carried by the config's DASH audio bitrate. Returns -1 when the
     * config, the bitrate or the type is missing.
     */
    public static int getVideoQualityType(ValidationEngine.PlayerInfo playerInfo, String sessionId) {
        PlayerConfig videoModel = getVideoModel(playerInfo, sessionId);
        if (videoModel == null) {
            return -1;
        }

        BitRate bitRate = videoModel.getDashAudioBitRate();
        Integer type = bitRate != null ? bitRate.getQualityType() : null;
        return type != null ? type : -1;
    }

    /**
     * Counts only getBitRates, not the alternate list. The count is appended to the select flow
     * text in the start event.
     */
    private static int getServerInputNum(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return 0;
        }
        List<BitRateModel> bitRateList = playerConfig.getBitRates();
        return bitRateList != null ? bitRateList.size() : 0;
    }

    /**
     * Play session id held by SessionManager, used as play_sess whenever isSessionIdEnabled
     * returns true.
     */
    private static String getSessionPlayId(String sessionId) {
        return SessionManager.getInstance().getPlaySessionId(sessionId);
    }

    /**
     * The config comes from the player info, per session. Null player info gives a null config.
     */
    private static PlayerConfig getVideoModel(ValidationEngine.PlayerInfo playerInfo, String sessionId) {
        return playerInfo == null ? null : playerInfo.getVideoModel(sessionId);
    }

    /**
     * Prefers the player's duration and falls back to the config's when the player reports 0 or
     * less. It starts at -1, so with no player info and no config the result is -1. A player that
     * reports 0 with no config leaves 0.
     */
    private static long getVideoDuration(ValidationEngine.PlayerInfo playerInfo, PlayerConfig config) {
        long duration = -1L;
        if (playerInfo != null) {
            duration = playerInfo.getDuration();
        }

        if (duration <= 0 && config != null) {
            duration = (long) config.getDuration();
        }

        return duration;
    }

    /**
     * Returns 0 when either input is null; otherwise VideoConfig computes the size for this model.
     */
    public static long getVideoSize(VideoConfig videoConfig, PlayerConfig playerConfig) {
        if (playerConfig == null || videoConfig == null) {
            return 0;
        }
        return videoConfig.getVideoSize(playerConfig);
    }

    /**
     * Cache index from VideoConfig, or -1 when either input is null. The builders add it only
     * while the cache index report is not disabled.
     */
    public static int getCacheIndex(VideoConfig videoConfig, PlayerConfig playerConfig) {
        if (playerConfig == null || videoConfig == null) {
            return -1;
        }

        return videoConfig.getCacheIndex(playerConfig);
    }

    public static int getCacheIndexForModel(PlayerConfig playerConfig, VideoConfig videoConfig) {
        return playerConfig != null && videoConfig != null ? videoConfig.getCacheIndex(playerConfig) : -1;
    }

    /**
     * Number of CDN URL candidates on the session found by the config's URI. Returns -1 when there
     * is no config or no such session.
     */
    private static int getCdnUrlCandidatesNum(PlayerConfig playerConfig) {
        if (playerConfig != null) {
            Session session = SessionManager.getInstance().getSession(playerConfig.getUri());
            if (session != null) {
                return session.cdnUrlCandidatesNum;
            }
        }
        return -1;
    }

    /**
     * Returns null when the preload items report is disabled or an input is missing, so the stop
     * event then carries no list.
     */
    public static List<PreloadItem> getPreloadItems(VideoConfig videoConfig, PlayerConfig playerConfig) {
        if (AbTestConfig.isPreloadItemsReportDisabled() || playerConfig == null || videoConfig == null) {
            return null;
        }

        return videoConfig.getPreloadItems(playerConfig);
    }

    /**
     * Maps a cached size to a bitrate through VideoConfig. Returns -1 unless both inputs are
     * present.
     */
    public static int getBitrateForSize(VideoConfig videoConfig, int size, PlayerConfig playerConfig) {
        if (videoConfig == null || playerConfig == null) {
            return -1;
        }

        return videoConfig.getBitrateForSize(playerConfig, size);
    }

    /**
     * AbTest switch that chooses between the SessionManager play id and the start time as the
     * play_sess value in every builder.
     */
    private static boolean isSessionIdEnabled() {
        return AbTestConfig.INSTANCE.usePlaySessionId();
    }

    /**
     * SessionManager lookups keyed by the config's source id. A null config gives null.
     */
    private static String getSessionSourceTag(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return null;
        }
        return SessionManager.getInstance().getSourceTag(playerConfig.getSourceId());
    }

    private static String getSessionCodecTag(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return null;
        }
        return SessionManager.getInstance().getCodecTag(playerConfig.getSourceId());
    }

    /**
     * Takes the player's own URL first. Only when that is null does the session found by the
     * config's URI supply one, so null comes back when neither has a URL.
     */
    private static String getPlayUrl(ValidationEngine.PlayerInfo playerInfo, PlayerConfig playerConfig) {
        String url = null;

        if (playerInfo != null) {
            url = playerInfo.getPlayUrl();
        }

        if (url == null && playerConfig != null) {
            Session session = SessionManager.getInstance().getSession(playerConfig.getUri());
            if (session != null) {
                url = session.url;
            }
        }

        return url;
    }

    /**
     * Returns 0 for a null id, an unknown id or a null stored value.
     */
    private static int getSeekCount(String sessionId) {
        if (sessionId != null && seekCounts.containsKey(sessionId)) {
            Integer seekCount = seekCounts.get(sessionId);
            return seekCount != null ? seekCount : 0;
        }

        return 0;
    }

    private static int getResumeCount(String sessionId) {
        if (sessionId != null && resumeCounts.containsKey(sessionId)) {
            Integer resumeCount = resumeCounts.get(sessionId);
            return resumeCount != null ? resumeCount : 0;
        }

        return 0;
    }

    /**
     * Null ids and counts of 0 or less are not stored; reads then fall back to 0 anyway.
     */
    private static void putSeekCount(String sessionId, int seekCount) {
        if (sessionId != null && seekCount > 0) {
            seekCounts.put(sessionId, seekCount);
        }
    }

    private static void putResumeCount(String sessionId, int resumeCount) {
        if (sessionId != null && resumeCount > 0) {
            resumeCounts.put(sessionId, resumeCount);
        }
    }
    /**
     * Serialises the session's bitrate select records to JSON with Gson. Returns "" for an empty
     * id or when there are no records. The list is fetched first and clearBitrateSelectRecords is
     * then called for the same session; the fetched list is what gets serialised.
     */
    private static String getBitrateSelectRecords(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return "";
        }
        List<BitrateSelectRecord> records = SessionManager.getInstance().getBitrateSelectRecords(sessionId);
        SessionManager.getInstance().clearBitrateSelectRecords(sessionId);
        if (records == null || records.isEmpty()) {
            return "";
        }
        return new Gson().toJson(records);
    }

    /**
     * Monitor value readers. Missing player info or a missing value gives "" for text values and
     * -1 for the audio bitrate.
     */
    private static String getAudioProfile(ValidationEngine.PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return "";
        }
        String audioProfile = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.AudioCodecProfileNameValue.INSTANCE);
        return audioProfile == null ? "" : audioProfile;
    }

    private static long getAudioBitrate(ValidationEngine.PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return -1;
        }
        Long audioBitrate = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.AudioBitrateValue.INSTANCE);
        return audioBitrate != null ? audioBitrate : -1;
    }

    private static String getAudioCodecName(ValidationEngine.PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return "";
        }
        String audioCodecName = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.AudioCodecNameValue.INSTANCE);
        return audioCodecName == null ? "" : audioCodecName;
    }

    /**
     * Collects the bitrates for the render event. Null player info or a null config returns all
     * -1. Negative video or audio values from the session fall back to the model through
     * getVideoBitrate and getAudioBitrateOfModel. calcBitrate has no fallback and stays -1 when
     * there is no matching session.
     */
    private static BitrateInfo buildBitrateInfo(@Nullable ValidationEngine.PlayerInfo playerInfo,
            PlayerConfig playerConfig) {
        if (playerConfig == null || playerInfo == null) {
            return new BitrateInfo(-1, -1, -1);
        }
        Session session = SessionManager.getInstance().getSession(playerConfig.getUri());
        int calcBitrate = -1, bitrate = -1, audioBitrate = -1;

        long timeCostForSelectSDK = -1;
        String selectDiffStrForSDK = null;
        String selectGearName = null;
        // A session found by URI is used only when its source id equals the config's. Using it
        // also writes the player's current bitrate back into session.playBitrate, a side effect
        // other readers of that session can see.
        if (session != null && TextUtils.equals(session.sourceId, playerConfig.getSourceId())) {
            session.playBitrate = playerInfo.getBitrate();
            calcBitrate = (int) session.calcBitrate;
            bitrate = session.bitrate;
            audioBitrate = session.audioBitrate;
            timeCostForSelectSDK = session.timeCostForSelectSDK;
            selectDiffStrForSDK = session.selectDiffStrForSDK;
            selectGearName = session.selectGearName;
        }
        if (bitrate < 0) {
            bitrate = getVideoBitrate(playerConfig);
        }
        if (audioBitrate < 0) {
            audioBitrate = getAudioBitrateOfModel(playerConfig);
        }

        BitrateInfo bitrateInfo = new BitrateInfo(calcBitrate, bitrate, audioBitrate);
        bitrateInfo.timeCostForSelectSdk = timeCostForSelectSDK;
        bitrateInfo.selectDiffStr = selectDiffStrForSDK;
        bitrateInfo.selectGearName = selectGearName;
        return bitrateInfo;

    }

    /**
     * Format lookup by source id; null without a config.
     */
    private static String getSessionFormat(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return null;
        }
        return SessionManager.getInstance().getFormat(playerConfig.getSourceId());
    }

    /**
     * Whether VideoConfig reports that this model hit the cache; false without a VideoConfig.
     * Pause and buffering events send it as hit_cache, 1 or 0.
     */
    private static boolean isUsingPreloadCache(VideoConfig videoConfig, PlayerConfig videoModel) {
        return videoConfig != null ? videoConfig.isHitCache(videoModel) : false;
    }

    /**
     * Returns "unknown" when lite reporting is enabled, when there is no config, or when there is
     * no player info. Otherwise it returns the player's implementation name.
     */
    public static String getPlayerImplName(PlayerConfig playerConfig, ValidationEngine.PlayerInfo playerInfo) {
        if (AbTestConfig.isLiteReportEnabled()) {
            return "unknown";
        }
        if (playerConfig == null) {
            return "unknown";
        }
        if (playerInfo != null) {
            return playerInfo.getPlayerImplName();
        }

        return "unknown";
    }

    /**
     * Turns SessionManager's landscape code into text. 1 gives "landscape" and 2 gives
     * "fake_landscape". Any other code, or an empty session id, gives "not_landscape".
     */
    private static String getLandscapeType(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return "not_landscape";
        }
        int landscapeType = SessionManager.getInstance().getLandscapeType(sessionId);
        switch (landscapeType){
            case 1:
                return "landscape";
            case 2:
                return "fake_landscape";
            default:
                return "not_landscape";
        }
    }

    /**
     * Returns 0 for an empty session id; otherwise SessionManager's count.
     */
    private static int getSessionCount(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        return SessionManager.getInstance().getSessionCount(sessionId);
    }

    /**
     * Without a PlayConfig the type is PlayType.DEFAULT, which takes the DEFAULT/D_FEED branches
     * in the builders.
     */
    private static PlayType getPlayType(PlayConfig playConfig) {
        return playConfig == null ? PlayType.DEFAULT : playConfig.getPlayType();
    }

    /**
     * Reports a play failure. The start time, play type, config, failure time and playback speed
     * are read now and captured by the lambda. The event itself is built only when ReportCenter
     * calls the Callable. flush is true only when a PlayConfig asks for it.
     */
    public static void reportPlayFailed2(final PlayConfig playConfig, final VideoConfig videoConfig,
            final ValidationEngine.PlayerInfo playerInfo, final FailInfo failInfo, final String sessionId, final PlayInfo playInfo, final HashMap<String, Object> videoModelMap) {

        final Long startTime = playStartTimes.get(sessionId);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        long failTime = System.currentTimeMillis();

        // Moves the play state only while stop state reporting is not disabled. State 1 becomes 3,
        // and states 2, 4 and 5 become 4. State 3 and a missing state are left alone, so a second
        // failure before the first frame stays at 3.
        if (!AbTestConfig.isStopStateReportDisabled()) {
            Integer currentState = playStates.get(sessionId);
            if (currentState != null) {
                if (currentState >= 2 && currentState != 3) {
                    playStates.put(sessionId, 4);
                } else if (currentState == 1){
                    playStates.put(sessionId, 3);
                }
            }
        }

        // Speed defaults to 1.0 when there is no player info or no speed value. It is copied to a
        // final local because the lambda can only capture effectively final variables.
        float playSpeed = 1.0f;
        if (playerInfo != null) {
            Float v = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.PlaybackSpeedValue.INSTANCE);
            playSpeed = v != null ? v : 1.0f;
        }
        float finalPlaySpeed = playSpeed;

        Callable<VideoPlayFailInfo> event = () -> buildPlayFailedEvent(failInfo, playerInfo, config, sessionId,
                    type, videoConfig, finalPlaySpeed, startTime, failTime, playInfo, playConfig, videoModelMap);

        Callable<HashMap> extra = () -> buildPlayFailedExtra(type, playConfig, sessionId);

        boolean flush = playConfig != null && playConfig.shouldFlush();

        ReportCenter.getInstance().reportPlayFailed(sessionId, event, videoModelMap,
                extra, flush);
    }

    /**
     * Reports a stop. The first-render flag, start time, seek and resume counts, stop time and
     * SessionManager's seek start time are all read now. The play state and everything else are
     * read inside buildStopEvent when the Callable runs.
     */
    public static void reportVideoStop2(final PlayConfig playConfig, final VideoConfig videoConfig,
            final ValidationEngine.PlayerInfo playerInfo, final JSONObject jsonObject, final String sessionId,
            final HashMap<String, Object> videoModelMap, PlayInfo playInfo) {

        final boolean didFirstRender = isRendering(sessionId);

        final Long startTime = playStartTimes.get(sessionId);

        final int seekCount = getSeekCount(sessionId);
        final int resumeCount = getResumeCount(sessionId);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        long endTime = System.currentTimeMillis();
        long seekStartTime = SessionManager.getInstance().getSeekStartTime(sessionId);

        Callable<VideoPlayStopInfo> event = () -> buildStopEvent(jsonObject, playerInfo, sessionId,
                type, didFirstRender, videoConfig, config,
                startTime, seekStartTime, seekCount, resumeCount, playInfo, playConfig, videoModelMap, endTime);

        Callable<HashMap> extra = () -> buildStopExtra(type, playConfig, sessionId);

        boolean flush = playConfig != null && playConfig.shouldFlush();

        ReportCenter.getInstance().reportVideoStop(sessionId, event, videoModelMap,
                extra, flush);
    }

    /**
     * Stores the resume count that the stop report will read. Values of 0 or less, and null ids,
     * are ignored.
     */
    public static void setResumeCount(String sessionId, int resumeCount) {
        putResumeCount(sessionId, resumeCount);
    }

    /**
     * Pause report. It changes no cached state: only the start time, type and config are captured,
     * the event is built in the Callable, and null is passed in place of an extra map.
     */
    public static void reportVideoPause2(final PlayConfig playConfig, final VideoConfig videoConfig,
            final ValidationEngine.PlayerInfo playerInfo, final String sessionId, final PlayInfo playInfo, final HashMap<String, Object> videoModelMap) {

        final Long startTime = playStartTimes.get(sessionId);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        Callable<VideoPlayBufferingInfo> event = () -> buildPauseEvent(videoConfig, config, type, playerInfo, sessionId,
                startTime, playInfo, playConfig, videoModelMap);

        ReportCenter.getInstance().reportVideoPause(sessionId, event, null);
    }

    /**
     * Tracks buffering in the play state without checking the stop state switch, and only when
     * isBuffering is true. A start moves 2, 4 or 5 to 5, and an end moves 5 back to 2. Calls with
     * isBuffering false leave the state as it is.
     */
    public static void reportVideoBuffering2(final PlayConfig playConfig, final VideoConfig videoConfig,
            final ValidationEngine.PlayerInfo playerInfo, final String sessionId, final boolean isStart,
            final PlayInfo playInfo, final boolean isBuffering, final HashMap<String, Object> videoModelMap) {

        final Long startTime = playStartTimes.get(sessionId);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        Integer currentState = playStates.get(sessionId);
        if (currentState != null && isBuffering) {
            if (isStart) {
                if (currentState >= 2 && currentState != 3) {
                    playStates.put(sessionId, 5);
                }
            } else if (currentState == 5) {
                playStates.put(sessionId, 2);
            }
        }

        Callable<VideoPlayBufferingInfo> event = () -> buildBufferingEvent(videoConfig, config, playerInfo,
                isBuffering, type, sessionId, startTime, playInfo, playConfig, videoModelMap);

        BufferingReportCallback callback = new BufferingReportCallback() {
            @Override
            public void onReport(@NotNull String key, boolean buffering, String info, int count, long duration,
                    long time) {}
        };

        ReportCenter.getInstance().reportVideoBuffering(sessionId, isBuffering, isStart, event, callback);
    }

    /**
     * Extra map for failure events: the PlayConfig's common extra for the session when it is
     * non-empty, otherwise an empty map.
     */
    private static HashMap buildPlayFailedExtra(
            PlayType playType, PlayConfig playConfig,
            String sessionId) throws Exception {
        HashMap extra = new HashMap<>();

        if (PlayType.DEFAULT == playType || PlayType.D_FEED == playType) {
            // do nothing
        }

        if (playConfig != null) {
            HashMap<String, Object> playConfigExtra = playConfig.getCommonExtra(sessionId);
            if (playConfigExtra != null && !playConfigExtra.isEmpty()) {
                extra.putAll(playConfigExtra);
            }
        }

        return extra;
    }

    /**
     * These reports are passed straight to ReportCenter without touching any local state.
     */
    public static void reportEngineOnePlay2(String sessionId, JSONObject jsonObject) {
        ReportCenter.getInstance().reportEngineOnePlay(sessionId, jsonObject);
    }

    public static void reportVideoOnResume2(String sessionId) {
        ReportCenter.getInstance().reportVideoOnResume(sessionId, null);
    }

    public static void reportVideoPlaying2(final String sessionId) {
        ReportCenter.getInstance().reportVideoPlaying(sessionId);
    }

    /**
     * Forwards the seek start position for the session to ReportCenter.
     */
    public static void reportSeekStart2(String sessionId, int position, float videoSize) {
        ReportCenter.getInstance().reportSeekStart(sessionId, position);
    }

    /**
     * Increments the cached seek count before notifying ReportCenter. With a null session id the
     * count stays 0, because putSeekCount rejects null. Three seek ends after a play start give a
     * stop seek count of 3.
     */
    public static void reportSeekEnd2(String sessionId, boolean isThreeLevelSeek) {
        int seekCount = getSeekCount(sessionId) + 1;
        putSeekCount(sessionId, seekCount);
        ReportCenter.getInstance().reportSeekEnd(sessionId);
    }

    /**
     * Begins a session's reporting. It records now as the start time, clears the first-frame flag,
     * zeroes the seek and resume counts and sets play state 1. Later reports of this session
     * therefore read fresh values even if the id was used before.
     */
    public static void reportVideoPlayStart2(final PlayConfig playConfig, final VideoConfig videoConfig,
            final ValidationEngine.PlayerInfo playerInfo, final String sessionId, final int cacheSize, final PlayInfo playInfo, final HashMap<String, Object> videoModelMap) {

        final Long startTime = System.currentTimeMillis();
        playStartTimes.put(sessionId, startTime);

        renderingStates.put(sessionId, false);
        // Counts are reset only for a non-null id; the start time, rendering flag and play state
        // are stored under whatever id is given.
        if (sessionId != null) {
            seekCounts.put(sessionId, 0);
            resumeCounts.put(sessionId, 0);
        }

        playStates.put(sessionId, 1);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        Callable<VideoPlayStartInfo> event = () -> buildPlayStartEvent(sessionId, startTime, config, type, playerInfo,
                videoConfig, playInfo, cacheSize, playConfig, videoModelMap);

        ReportCenter.getInstance().reportVideoPlayStart(sessionId, event);
    }

    /**
     * Takes the session id from RenderInfo. If play start was never reported, now is stored as the
     * start time so play_sess and later reports still have one. The method then marks the session
     * rendered, sets play state 2, computes both quality types immediately and defers the event
     * and extra builders to ReportCenter.
     */
    public static void reportRenderFirstFrame2(PlayConfig playConfig, VideoConfig videoConfig,
            ValidationEngine.PlayerInfo playerInfo, int cacheSize, RenderInfo info,
            HashMap<String, Object> videoModelMap) {

        final String sessionId = info.getSessionId();

        Long startTime = playStartTimes.get(sessionId);
        if (startTime == null) {
            startTime = System.currentTimeMillis();
            playStartTimes.put(sessionId, startTime);
        }

        renderingStates.put(sessionId, true);

        playStates.put(sessionId, 2);

        final int qualityType = getQualityType(playerInfo, sessionId);
        final int videoQualityType = getVideoQualityType(playerInfo, sessionId);

        final PlayType type = getPlayType(playConfig);
        final PlayerConfig config = getVideoModel(playerInfo, sessionId);

        final Long finalStartTime = startTime;
        // Taken here rather than inside the builder, so onrender_t records when the callback ran
        // and not when ReportCenter builds the event.
        final long renderTime = System.currentTimeMillis();
        Callable<VideoPlayRenderInfo> event =
                () -> buildRenderEvent(playerInfo, config, videoConfig, info, sessionId,
                        qualityType, type, videoQualityType, finalStartTime, cacheSize, playConfig, renderTime, videoModelMap);

        Callable<HashMap> extra = () -> buildRenderExtra(type, cacheSize, info, playConfig, sessionId);

        boolean flush = playConfig != null && playConfig.shouldFlush();

        ReportCenter.getInstance().reportRenderFirstFrame(sessionId, event, videoModelMap,
                extra, flush);
    }

    /**
     * Builds the failure event. The error text joins the message and the surface diff: message
     * "decode error" with diff 2 gives "decode error, surface_diff_2". Hardware decode is sent as
     * "1" or "0". URL, CDN, play type and story type fields follow, then the player's fail monitor
     * map, and finally videoModelMap.
     */
    private static VideoPlayFailInfo buildPlayFailedEvent(FailInfo failInfo,
            final ValidationEngine.PlayerInfo playerInfo, final PlayerConfig videoModel, final String sessionId,
            PlayType playType, VideoConfig videoConfig, float playSpeed, Long requestTime, long exitTime,
            PlayInfo playInfo, PlayConfig playConfig, HashMap<String, Object> videoModelMap) throws Exception {
        String playUrl = getPlayUrl(playerInfo, videoModel);
        VideoPlayFailInfo.VideoPlayFailInfoBuilder builder = new VideoPlayFailInfo.VideoPlayFailInfoBuilder()
                .setSessionId(sessionId)
                .setErrorInfo(failInfo.errorMessage + ", surface_diff_" + failInfo.surfaceDiff)
                .setType(playType)
                .setExtraInfo(failInfo.extraInfo)
                .setReportKey(ReportKey.VALUE)
                .setPlayerType(getPlayerTypeName(playerInfo))
                .setInternalErrorCode(String.valueOf(failInfo.internalErrorCode))
                .setHardwareDecode(String.valueOf(failInfo.isHardwareDecode ? 1 : 0))
                .setErrorCode(String.valueOf(failInfo.errorCode))
                .setSubErrorCode(String.valueOf(failInfo.errorCode))
                .setErrorStage(failInfo.errorStage)
                .setVideoSize(getVideoSize(videoConfig, videoModel))
                .setPlayUrl(playUrl)
                .setDuration(getVideoDuration(playerInfo, videoModel))
                .setPreloadCount(getPreloadCountString(videoConfig))
                .setSpeed(playSpeed)
                .setDuration(getVideoDuration(playerInfo, videoModel))
                .setPlaySess(isSessionIdEnabled() ? getSessionPlayId(sessionId) : requestTime + "");
        // The cache index is added only while its report is not disabled.
        if (!AbTestConfig.isCacheIndexReportDisabled()) {
            builder.setCacheIndex(getCacheIndex(videoConfig, videoModel));
        }
        VideoPlayFailInfo info = builder.build();

        info.put("is_empty_url", failInfo.isEmptyUrl);
        info.put("onfailed_t", exitTime);
        info.put("url_type", playInfo == null ? -1 : playInfo.getUrlType());

        // The CDN fields need a config. is_cdn_expired is 0 when there is no VideoConfig.
        if (videoModel != null) {
            info.put("is_cdn_expired", videoConfig != null && videoConfig.isCdnExpired(playUrl, videoModel) ? 1 : 0);
            info.put("cdn_url_num", getCdnUrlCandidatesNum(videoModel));
        }

        if (playConfig != null) {
            info.put("play_type", playConfig.getPlayTypeName());
            info.putAll(playConfig.getFailExtra(sessionId, failInfo.errorCode));
            HashMap<String, Object> playConfigExtra = playConfig.getVideoExtra(sessionId);
            if (playConfigExtra != null) {
                // story_type is copied only when the video extra holds it as a String.
                Object storyType = playConfigExtra.get("story_type");
                if (storyType != null && storyType instanceof String) {
                    info.put("story_type", storyType);
                }
            }
        }

        info.put("is_mediabox", playInfo != null && playInfo.isMediaBox() ? 1 : 0);
        // Each entry of the player's fail monitor map is copied key by key, after the PlayConfig
        // extras.
        Map<String, Object> extraInfo = playerInfo == null ? null : playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.VideoPlayFailExtMocMapValue.INSTANCE);
        if (extraInfo != null && !extraInfo.isEmpty()) {
            for (String key: extraInfo.keySet()) {
                info.put(key, extraInfo.get(key));
            }
        }
        info.putAll(videoModelMap);
        return info;
    }

    /**
     * Player type as text, or "TT" when there is no player info.
     */
    private static String getPlayerTypeName(ValidationEngine.PlayerInfo playerInfo) {
        return playerInfo != null ? playerInfo.getPlayerType().toString() : "TT";
    }

    /**
     * Same as buildPlayFailedExtra: the PlayConfig's common extra for the session, or an empty
     * map.
     */
    private static HashMap buildStopExtra(PlayType playType,
            PlayConfig playConfig,
            String sessionId) throws Exception {
        HashMap extra = new HashMap<>();

        if (PlayType.DEFAULT == playType || PlayType.D_FEED == playType) {
            // do nothing
        }

        if (playConfig != null) {
            HashMap<String, Object> playConfigExtra = playConfig.getCommonExtra(sessionId);
            if (playConfigExtra != null && !playConfigExtra.isEmpty()) {
                extra.putAll(playConfigExtra);
            }
        }

        return extra;
    }

    /**
     * Builds the stop event from the engine JSON, the player's time and super resolution stats,
     * the cached session state and the config extras. Every JSON field falls back when the JSON is
     * null or lacks the key: 0, "" or 0.0, except sr_algorithm_type, which falls back to 1.0.
     */
    private static VideoPlayStopInfo buildStopEvent(JSONObject jsonObject, ValidationEngine.PlayerInfo playerInfo,
            String sessionId, PlayType playType, boolean didFirstRender,
            VideoConfig videoConfig, PlayerConfig videoModel, Long requestTime,
            final long seekStartTime, int seekCount, int resumeCount, PlayInfo playInfo,
            PlayConfig playConfig, HashMap<String, Object> videoModelMap,
            long onExitTime) throws Exception {

        PlaybackTimeStats stats = new PlaybackTimeStats();
        SrStats srStats = new SrStats();

        // The lite report switch also decides whether the player's time stats are read. When it is
        // on, every time field comes from a fresh PlaybackTimeStats.
        boolean isEngineHasSpeed = AbTestConfig.isLiteReportEnabled();

        int isSuperResolution;
        isSuperResolution = jsonObject != null && jsonObject.optBoolean("is_super_resolution") ? 1 : 0;
        int srFailReason;
        srFailReason = jsonObject == null ? 0 : jsonObject.optInt("sr_fail_reason");
        int srEffectErrorCode = 0;

        String srEffectErrorStr = "";
        float srAlgorithmType = 1.0f;
        double srAverageTime = 0.0d;

        int engineSeekCount = 0;
        long engineSeekTime = 0L;

        int enginePauseCount = 0;
        long enginePauseTime = 0L;
        int engineTPauseCount = 0;
        long engineTPauseTime = 0L;

        int engineHasSpeed = 0;
        String engineTtvQmString = "";
        srEffectErrorCode = jsonObject == null ? 0 : jsonObject.optInt("sr_effect_error_code");
        srEffectErrorStr = jsonObject == null ? "" : jsonObject.optString("sr_effect_error_str");
        srAlgorithmType = jsonObject == null ? 1.0f : (float) jsonObject.optDouble("sr_algorithm_type", 1.0f);
        srAverageTime = jsonObject == null ? 0.0d : jsonObject.optDouble("sr_per_effect_average_time");

        engineSeekCount = jsonObject == null ? 0 : jsonObject.optInt("engine_seek_count");
        engineSeekTime = jsonObject == null ? 0L : jsonObject.optLong("engine_seek_time");

        enginePauseCount = jsonObject == null ? 0 : jsonObject.optInt("engine_uPause_count");
        enginePauseTime = jsonObject == null ? 0L : jsonObject.optLong("engine_uPause_time");
        engineTPauseCount = jsonObject == null ? 0 : jsonObject.optInt("engine_tPause_count");
        engineTPauseTime = jsonObject == null ? 0L : jsonObject.optLong("engine_tPause_time");
        engineHasSpeed = jsonObject == null ? 0 : jsonObject.optInt("engine_has_speed");
        engineTtvQmString = jsonObject == null ? "" : jsonObject.optString("engine_ttvqm_string");

        // Super resolution stats are read, and later sent, only while stop state reporting is not
        // disabled; otherwise the fresh SrStats above stays unused.
        if (playerInfo != null) {
            if (!isEngineHasSpeed) {
                stats = playerInfo.getPlaybackTimeStats(sessionId);
            }
            if (!AbTestConfig.isStopStateReportDisabled()) {
                srStats = playerInfo.getSrStats(sessionId);
            }
        }

        VideoPlayStopInfo.StopInfoBuilder builder = new VideoPlayStopInfo.StopInfoBuilder()
                .setType(playType)
                .setFirstRendered(didFirstRender ? 1 : 0)
                .setSuperResolution(isSuperResolution)
                .setSrFailReason(srFailReason)
                .setSrAlgorithmType(srAlgorithmType)
                .setPreloadItems(getPreloadItems(videoConfig, videoModel))
                .setPlayTime(stats.getPlayTime())
                .setPauseTime(stats.getPauseTime())
                .setBufferTime(stats.getBufferTime())
                .setSeekTime(stats.getSeekTime())
                .setPrepareTime(stats.getPrepareTime())
                .setRenderTime(stats.getRenderTime())
                .setTotalTime(stats.getTotalTime())
                .setPlaySess(isSessionIdEnabled() ? getSessionPlayId(sessionId) : requestTime + "")
                .setLandscapeType(getLandscapeType(sessionId))
                .setSessionCount(getSessionCount(sessionId))
                .setSeekStartTime(seekStartTime)
                .setHasSeekStart(seekStartTime > 0 ? 1 : 0)
                .setEngineSeekCount(engineSeekCount)
                .setEngineSeekTime(engineSeekTime)
                .setEngineHasSpeed(engineHasSpeed)
                .setEngineUserPauseCount(enginePauseCount)
                .setEngineUserPauseTime(enginePauseTime)
                .setEngineTPauseCount(engineTPauseCount)
                .setEngineTPauseTime(engineTPauseTime)
                .setEngineTtvqmString(engineTtvQmString)
        ;
        if (!AbTestConfig.isStopStateReportDisabled()) {
            builder.setSrStatus(srStats.getSrStatus())
                    .setSrFrameCount(srStats.getSrFrameCount())
                    .setSrCostTime(srStats.getSrCostTime())
                    .setSrFailCount(srStats.getSrFailCount())
                    .setSrOpenCount(srStats.getSrOpenCount())
                    .setSrEnableTime(srStats.getSrEnableTime())
                    .setSrMode(srStats.getSrMode())
            ;
        }
        if (!AbTestConfig.isCacheIndexReportDisabled()) {
            builder.setCacheIndex(getCacheIndex(videoConfig, videoModel));
        }
        VideoPlayStopInfo stopInfo = builder.build();

        stopInfo.put("sr_effect_error_str", srEffectErrorStr);
        stopInfo.put("sr_effect_error_code", srEffectErrorCode);
        stopInfo.put("sr_per_effect_average_time", srAverageTime);
        // Player count taken from InstanceRegistry when the builder runs.
        stopInfo.put("player_instances", InstanceRegistry.getInstance().getPlayerCount());

        if (PlayType.DEFAULT == playType || PlayType.D_FEED == playType) {
            builder.setGearNames(getGearNamesJson(videoModel))
                    .setBitRates(getBitRatesJson(videoModel, !AbTestConfig.isLiteReportEnabled()))
                    .setSeekCount(seekCount)
                    .setResumeCount(resumeCount)
                    .setPosition(playerInfo != null ? playerInfo.getCurrentPosition() : 0);

            // For DEFAULT and D_FEED stops, every PlayInfo extra is merged into the event when
            // PlayInfo is present.
            if (playInfo != null) {
                stopInfo.putAll(playInfo.getExtra());
            }
        }

        // url_type is -1 when there is no PlayInfo.
        int internalUrlType = playInfo == null ? -1 : playInfo.getUrlType();

        stopInfo.put("url_type", internalUrlType);

        // T_FEED stops also carry the engine's audio bitrate and codec format, each 0 when
        // missing.
        if (PlayType.T_FEED == playType) {
            stopInfo.put("audio_bitrate", jsonObject == null ? 0 : jsonObject.optLong("audio_bitrate"));
            stopInfo.put("audio_codec_format", jsonObject == null ? 0 : jsonObject.optInt("audio_codec_format"));
        }

        if (playConfig != null) {
            stopInfo.put("play_type", playConfig.getPlayTypeName());
            stopInfo.putAll(playConfig.getStopExtra(sessionId, jsonObject));
        }

        stopInfo.putAll(videoModelMap);

        // Maps the cached play state to end_state and request_state. State 1 gives 1 and 0, 2
        // gives 0 and 1, 3 gives 3 and 2, 4 gives 2 and 1, and 5 gives 4 and 1. A missing or
        // unlisted state keeps 0 and 1. The state is read when this builder runs.
        if (!AbTestConfig.isStopStateReportDisabled()) {
            Integer state = playStates.get(sessionId);
            int endState = 0;
            int requestState = 1;
            if (state != null) {
                switch (state) {
                    case 1:
                        endState = 1;
                        requestState = 0;
                        break;
                    case 2:
                        endState = 0;
                        requestState = 1;
                        break;
                    case 3:
                        endState = 3;
                        requestState = 2;
                        break;
                    case 4:
                        endState = 2;
                        requestState = 1;
                        break;
                    case 5:
                        endState = 4;
                        requestState = 1;
                        break;
                }
            }
            // new_key defaults to the session id unless the JSON supplies a non-empty one;
            // play_url defaults to "".
            String newKey = sessionId;
            String playUrl = "";
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("new_key"))) {
                newKey = jsonObject.optString("new_key");
            }
            if (jsonObject != null) {
                playUrl = jsonObject.optString("play_url", "");
            }

            stopInfo.put("new_key", newKey);
            stopInfo.put("play_url", playUrl);
            stopInfo.put("onexit_t", onExitTime);
            stopInfo.put("engine_hash", jsonObject == null ? 0 : jsonObject.optInt("engine_hash"));
            stopInfo.put("surface_hash", jsonObject == null ? 0 : jsonObject.optInt("surface_hash"));
            stopInfo.put("end_state", endState);
            stopInfo.put("request_state", requestState);
        }

        // video_cover_state is sent only when its switch is on, a session exists for the config's
        // URI and the value is not -1.
        if (AbTestConfig.isVideoCoverStateReportEnabled()) {
            if (videoModel != null) {
                Session session = SessionManager.getInstance().getSession(videoModel.getUri());
                if (session != null) {
                    int videoCoverState = session.videoCoverState;
                    if (videoCoverState != -1) {
                        stopInfo.put("video_cover_state", videoCoverState);
                    }
                }
            }
        }

        // Outside lite mode, timing points from PlayInfo are renamed into a req_phase_t JSON
        // string: prepare_start_time becomes req_t, and tran_ct becomes tcp_con. Keys missing from
        // the map are left out, so an empty map gives "{}". setsurface_t is written directly.
        if (!AbTestConfig.isLiteReportEnabled()) {
            Map<String, Object> map = playInfo == null ? null : playInfo.getTimingMap();
            if (map != null) {

                if (map.containsKey("surface_set_time")) {
                    stopInfo.put("setsurface_t", map.get("surface_set_time"));
                }

                JSONObject json = new JSONObject();
                if (map.containsKey("prepare_start_time")) {
                    json.put("req_t", map.get("prepare_start_time"));
                }
                if (map.containsKey("dns_end_t")) {
                    json.put("dns_end_t", map.get("dns_end_t"));
                }
                if (map.containsKey("tran_ct")) {
                    json.put("tcp_con", map.get("tran_ct"));
                }
                if (map.containsKey("tran_ft")) {
                    json.put("http_res", map.get("tran_ft"));
                }
                if (map.containsKey("re_f_videoframet")) {
                    json.put("first_frame_receive", map.get("re_f_videoframet"));
                }
                if (map.containsKey("de_f_videoframet")) {
                    json.put("first_frame_decode", map.get("de_f_videoframet"));
                }
                if (map.containsKey("v_render_f_t")) {
                    json.put("first_frame_render", map.get("v_render_f_t"));
                }

                stopInfo.put("req_phase_t", json.toString());
            }
        }

        return stopInfo;
    }

    /**
     * Builds the start event. The play id is the SessionManager play id or the start time as text.
     * In lite mode the device level is null and both model bitrates are -1. The current bitrate
     * from SessionManager feeds getHdrFlag.
     */
    private static VideoPlayStartInfo buildPlayStartEvent(String sessionId, Long requestTime,
            PlayerConfig videoModel, PlayType playType, ValidationEngine.PlayerInfo playerInfo,
            VideoConfig videoConfig,
            PlayInfo playInfo,
            int cacheSize,
            PlayConfig playConfig, HashMap<String, Object> videoModelMap) throws Exception {

        String playId;
        BitRate bitRate = SessionManager.getInstance().getCurrentBitRate(sessionId);
        if (isSessionIdEnabled()) {
            playId = getSessionPlayId(sessionId);
        } else {
            playId = requestTime + "";
        }

        // Repair runs only when both switches are on and the id is empty. A play session id is
        // then created for the session with true, and the id is read back.
        if (AbTestConfig.INSTANCE.isPlaySessionRepairEnabled() && TextUtils.isEmpty(playId)
                && AbTestConfig.INSTANCE.isPlaySessionRecreateEnabled()) {
            SessionManager.getInstance().createPlaySessionId(sessionId, true);
            playId = SessionManager.getInstance()
                    .getPlaySessionId(sessionId);
        }

        // Stays "notAssign" unless the session found by URI matches the config's source id. In
        // that case it becomes the session's select flow followed by the server input count, for
        // example "flowText, ServerInputNum:3" for three bitrates.
        String selectDiffStrForSDK = "notAssign";
        if (videoModel != null) {
            Session session = SessionManager.getInstance().getSession(videoModel.getUri());
            if (session != null && TextUtils.equals(session.sourceId, videoModel.getSourceId())) {
                selectDiffStrForSDK = session.selectFlow + ", " + "ServerInputNum" + ":" + getServerInputNum(videoModel);
            }
        }
        boolean inEngine = AbTestConfig.isLiteReportEnabled();
        String deviceLevel = !inEngine ? AppContextHolder.getDeviceInfoProvider().getDeviceLevel(
                AppContextHolder.getApplication().getApplicationContext()) : null;
        int videoBitrate = !inEngine ? getVideoBitrate(videoModel) : -1;
        int audioBitrate = !inEngine ? getAudioBitrateOfModel(videoModel) : -1;
        VideoPlayStartInfo.VideoPlayStartInfoBuilder builder = new VideoPlayStartInfo.VideoPlayStartInfoBuilder()
                .setSessionId(sessionId)
                .setType(playType)
                .setVideoBitrate(videoBitrate)
                .setAudioBitrate(audioBitrate)
                .setDeviceScore(AppContextHolder.getDeviceInfoProvider().getDeviceScore() + "")
                .setDeviceModel(AppContextHolder.getDeviceInfoProvider().getDeviceModel())
                .setNetworkType(Config.getInstance().getNetworkType())
                .setQualityType(getQualityType(playerInfo, sessionId))
                .setVideoQualityType(getVideoQualityType(playerInfo, sessionId))
                .setPreloadCount(getPreloadCount(videoConfig))
                .setHdrFlag(getHdrFlag(videoModel, bitRate))
                .setCodecType(playerInfo != null ? playerInfo.getCodecType() : -1)
                .setDuration(videoModel != null ? (int) videoModel.getDuration() : -1)
                .setPlaySess(playId)
                .setPlayerBitrate(playerInfo != null ? (int) playerInfo.getBitrate() : -1)
                .setBitRates(getBitRatesJson(videoModel, true))
                .setSelectFlow(selectDiffStrForSDK)
                .setHardwareDecode(String.valueOf(playerInfo != null ? playerInfo.getHardwareDecode() : -1))
                .setDeviceLevel(deviceLevel);
        VideoPlayStartInfo startInfo = builder.build();

        startInfo.put("model_type", playInfo.getModelType());

        if (PlayType.DEFAULT == playType || PlayType.D_FEED == playType) {
            builder.setCacheSize(cacheSize)
                    .setHitCache(cacheSize > 0 ? 1 : 0);
        }

        if (playConfig != null) {
            startInfo.put("play_type", playConfig.getPlayTypeName());
            startInfo.putAll(playConfig.getVideoExtra(sessionId));
        }

        // videoModelMap and the PlayInfo extras are merged before the fixed request_t, prerender,
        // cache size and mediabox keys are written.
        startInfo.putAll(videoModelMap);
        startInfo.putAll(playInfo.getExtra());

        // Prerender counts only when the render mode is 2 and the prerender status is not 1.
        boolean isPrerender = playInfo.getRenderMode() == 2 && playInfo.getPrerenderStatus() != 1;
        startInfo.put("request_t", requestTime);
        startInfo.put("is_prerender", isPrerender ? 1 : 0);
        startInfo.put("pre_cache_size", cacheSize);
        startInfo.put("is_mediabox", playInfo.isMediaBox() ? 1 : 0);

        return startInfo;
    }

    /**
     * T_FEED renders add is_cache, which is 1 when cacheSize is positive, and url_type, which is
     * -1 without RenderInfo. These come before the PlayConfig's common extra.
     */
    private static HashMap<String, Object> buildRenderExtra(PlayType playType,
            int cacheSize, RenderInfo renderInfo, PlayConfig playConfig,
            String sessionId) throws Exception {
        HashMap extra = new HashMap<>();

        if (PlayType.T_FEED == playType) {
            extra.put("is_cache", cacheSize > 0 ? 1 : 0);
            extra.put("url_type", renderInfo == null ? -1 : renderInfo.getUrlType());
        }

        if (playConfig != null) {
            HashMap<String, Object> playConfigExtra = playConfig.getCommonExtra(sessionId);
            if (playConfigExtra != null && !playConfigExtra.isEmpty()) {
                extra.putAll(playConfigExtra);
            }
        }

        return extra;
    }

    /**
     * Builds the first-frame event from bitrate info, session lookups, device data and render
     * info. It then adds monitor values, select records and per-type fields, and ends with the
     * player's quality monitor map and videoModelMap. renderInfo is read without null checks
     * throughout.
     */
    private static VideoPlayRenderInfo buildRenderEvent(final ValidationEngine.PlayerInfo playerInfo,
            final PlayerConfig videoModel, final VideoConfig videoConfig, RenderInfo renderInfo,
            final String sessionId, final int qualityType, final PlayType playType,
            final int videoQualityType, final Long requestTime, final int cacheSize,
            final PlayConfig playConfig, final long onRenderTime, HashMap<String, Object> videoModelMap) throws Exception {

        BitrateInfo bitrateInfo = buildBitrateInfo(playerInfo, videoModel);
        // The session's calculated bitrate goes to setCalcBitrate. videoBitrate is the chosen
        // bitrate, which is compared with the selected one below.
        int bitrate = bitrateInfo.calcBitrate;
        int videoBitrate = bitrateInfo.bitrate;
        int audioBitrate = bitrateInfo.audioBitrate;

        String gearNamesJson = getGearNamesJson(videoModel);
        int selectedBitrate = getSelectedBitrate(videoModel);
        long videoSize = PlayerReporter.getVideoSize(videoConfig, videoModel);
        String selectGearName = bitrateInfo.selectGearName;
        // Set only when a previous frame time is recorded and differs from this render's frame
        // time; it is sent through setFrameTimeChanged.
        boolean isHdr = false;
        if (lastFrameTime != -1) {
            if (lastFrameTime != renderInfo.getFrameTime()) {
                isHdr = true;
            }
        }
        // In lite mode the device level stays null and the buffer percent stays -1.
        boolean isEngineBitrate = AbTestConfig.isLiteReportEnabled();
        String deviceLevel;
        if (!isEngineBitrate) {
            deviceLevel = AppContextHolder.getDeviceInfoProvider().getDeviceLevel(
                    AppContextHolder.getApplication().getApplicationContext());
        } else {
            deviceLevel = null;
        }
        int bufferPercent = -1;
        if (!isEngineBitrate) {
            bufferPercent = playerInfo != null ? (int) playerInfo.getBufferPercent() : -1;
        }
        // cacheSize is treated as bytes and turned into KB by integer division: 307200 gives 300,
        // and a negative size passes through unchanged. bitrate_matched is 1 only when the
        // selected bitrate equals a positive played bitrate, for example 1200000 and 1200000.
        VideoPlayRenderInfo.Builder builder = new VideoPlayRenderInfo.Builder()
                .setSessionId(sessionId)
                .setCalcBitrate(bitrate)
                .setTimeCostForSelectSdk(bitrateInfo.timeCostForSelectSdk)
                .setSelectDiffStr(bitrateInfo.selectDiffStr)
                .setVideoSize(videoSize)
                .setBitrate(videoBitrate)
                .setQualityType(qualityType)
                .setType(playType)
                .setAudioBitrate(audioBitrate)
                .setVideoQualityType(videoQualityType)
                .setGearNames(gearNamesJson)
                .setSelectedBitrate(selectedBitrate)
                .setSourceTag(getSessionSourceTag(videoModel))
                .setCodecTag(getSessionCodecTag(videoModel))
                .setFormat(getSessionFormat(videoModel))
                .setPlayUrl(renderInfo.getPlayUrl())
                .setRenderSource(renderInfo.getRenderSource())
                .setPlayerImplName(getPlayerImplName(videoModel, playerInfo))
                .setBitRates(getBitRatesJson(videoModel, !AbTestConfig.isLiteReportEnabled()))
                .setNetworkType(Config.getInstance().getNetworkType())
                .setPreloadInfo(SessionManager.getInstance().getPreloadInfo(sessionId))
                .setDuration(playerInfo != null ? playerInfo.getDuration() : -1.0f)
                .setPlayerBitrate(playerInfo != null ? (int) playerInfo.getBitrate() : -1)
                .setPrerendered(renderInfo.isPrerendered() ? 1 : 0)
                .setHardwareDecode(playerInfo != null ? playerInfo.getHardwareDecode() : -1)
                .setPlaySess(isSessionIdEnabled() ? getSessionPlayId(sessionId) : requestTime + "")
                .setFrameTimeChanged(isHdr)
                .setPreloadTaskInfo(videoConfig != null ? videoConfig.getPreloadTaskInfo(sessionId) : null)
                .setBufferPercent(bufferPercent)
                .setDeviceLevel(deviceLevel)
                .setCacheSizeKb(cacheSize >= 0 ? cacheSize / 1024 : cacheSize)
                .setCacheBitrate(getBitrateForSize(videoConfig, cacheSize, videoModel))
                .setRenderType(playerInfo != null ? playerInfo.getRenderType() : -1)
                .setNetworkSpeed(Config.getInstance().getNetworkSpeed())
                .setCodecType(playerInfo != null ? playerInfo.getCodecType() : -1)
                .setPreloadCount(getPreloadCount(videoConfig))
                .setBitrateMatched(videoBitrate > 0 && selectedBitrate == videoBitrate ? 1 : 0)
                .setBitrateSwitchCount(SessionManager.getInstance().getBitrateSwitchCount(sessionId))
                .setBitrateCurve(SessionManager.getInstance().getBitrateCurve(sessionId))
                .setLoadState(SessionManager.getInstance().getLoadState(sessionId));
        // The super resolution flag and the audio codec name are added only while that report is
        // not disabled.
        if (!AbTestConfig.isSrAndCodecReportDisabled()) {
            builder.setSrFlag(getPlaybackSrFlag(playerInfo));
        }
        VideoPlayRenderInfo info = builder.build();
        // The engine state, display and hardware failure fields come straight from RenderInfo.
        // select_gear_name is added only when a matching session supplied one.
        info.put("engine_state", renderInfo.getEngineState());
        info.put("had_display", renderInfo.hasDisplay() ? 1 : 0);
        if (selectGearName != null) {
            info.put("select_gear_name", selectGearName);
        }

        if (playerInfo != null) {
            // codec_id appears only when the player reports it.
            Integer codecId = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.CodecIdValue.INSTANCE);
            if (codecId != null) {
                info.put("codec_id", codecId);
            }
        }

        info.put("hw_failed_reason", renderInfo.getHwFailedReason());

        info.put("firstSessionType", renderInfo.getFirstSessionType());
        // Outside lite mode, the audio bitrate (-1 when unknown) and the audio profile come from
        // monitor values.
        if (!isEngineBitrate) {
            info.put("audio_bitrate", getAudioBitrate(playerInfo));
            info.put("audio_profile", getAudioProfile(playerInfo));
        }
        info.put("bitrate_select_records", getBitrateSelectRecords(sessionId));
        info.put("is_mediabox", renderInfo.isMediaBox() ? 1 : 0);
        if (!AbTestConfig.isSrAndCodecReportDisabled()) {
            info.put("audio_codec_name", getAudioCodecName(playerInfo));
        }

        if (PlayType.DEFAULT == playType || PlayType.D_FEED == playType) {
            builder.setRenderExtra(renderInfo.renderExtra)
                    .setColdStart(Config.getInstance().isColdStart() ? 1 : 0)
                    .setPlayerVersion(playerInfo != null ? playerInfo.getPlayerVersion() : "");
            if (playerInfo != null) {
                int width = playerInfo.getWidth();
                int height = playerInfo.getHeight();
                // Both dimensions must be positive, which avoids dividing by zero; 720 by 1280
                // gives 0.5625.
                if (width > 0 && height > 0) {
                    info.put("aspectRatio", width / (float) height);
                }
                // The interaction buffer is asked for with false and with whether any cache was
                // present, meaning cacheSize above 0.
                info.put("interaction_buffer", String.valueOf(playerInfo.getInteractionBuffer(playerInfo.getPlayerType(),
                        false, playerInfo.isPlaybackUsedSR(), cacheSize > 0)));
            }

            if (videoModel != null) {
                info.put("pre_speed", videoConfig.getPreloadSpeed(videoModel));
            }
            // player_type is "TT" when there is no player info.
            info.put("player_type", getPlayerTypeName(playerInfo));

        }
        int internalUrlType = renderInfo.getUrlType();

        info.put("url_type", internalUrlType);

        if (PlayType.T_FEED == playType) {
            if (!AbTestConfig.isLiteReportEnabled()) {
                info.put("client_bitrate_set", gearNamesJson);
            }
            // Percent of the video already cached. A negative cache size is clamped to 0, and an
            // unknown size gives 0.0. 512000 of 2048000 bytes gives 25.0.
            float precent = videoSize > 0 ? Math.max(cacheSize, 0) * 100.0f / videoSize : 0.0f;
            info.put("preload_percent", precent);
            if (videoModel != null) {
                Session session = SessionManager.getInstance().getSession(videoModel.getUri());
                if (session != null) {
                    // This bitrate_curve is looked up by the session's source id, while
                    // setBitrateCurve above uses the session id.
                    info.put("bitrate_curve", SessionManager.getInstance().getBitrateCurve(session.sourceId));
                }
                List<BitRateModel> bitRateList = videoModel.getBitRates();
                if (internalUrlType == 4 && qualityType < 0 && playerInfo != null && bitRateList != null) {
                    int playerBitrate = (int) playerInfo.getBitrate();
                    if (playerBitrate < 0) {
                        for (BitRateModel model : bitRateList) {
                            if (model != null && model.getBitRate() == videoBitrate && model.getQualityType() >= 0) {
                                builder.setQualityType(model.getQualityType());
                                break;
                            }
                        }
                    } else {
                        for (BitRateModel model : bitRateList) {
                            if (model != null && model.getBitRate() == playerBitrate && model.getQualityType() >= 0) {
                                builder.setQualityType(model.getQualityType());
                                break;
                            }
                        }
                    }
                }
            }
            // codec_fallback is sent as 1 or 0 for T_FEED renders only.
            info.put("codec_fallback", renderInfo.isCodecFallback() ? 1 : 0);
        }

        if (playConfig != null) {
            // DASH is judged from the render URL before the PlayConfig render extra is fetched for
            // that session.
            boolean isDash = UrlUtils.isDash(renderInfo.getPlayUrl());
            info.put("play_type", playConfig.getPlayTypeName());
            info.putAll(playConfig.getRenderExtra(renderInfo.getSessionId(), isDash));
        }

        info.put("onrender_t", onRenderTime);

        // Entries of the player's quality monitor map are copied one by one, just before
        // videoModelMap is merged last.
        Map<String, Object> extraInfo = playerInfo == null ? null : playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.VideoPlayQualityExtMocMapValue.INSTANCE);

        if (extraInfo != null && !extraInfo.isEmpty()) {
            for (String key: extraInfo.keySet()) {
                info.put(key, extraInfo.get(key));
            }
        }
        info.putAll(videoModelMap);

        return info;
    }

    /**
     * Pause events reuse the buffering info type without a buffering flag or position. url_type is
     * added only for T_FEED, and the PlayConfig buffering extra is always requested with true.
     */
    private static VideoPlayBufferingInfo buildPauseEvent(VideoConfig videoConfig, PlayerConfig playerConfig,
            PlayType playType, ValidationEngine.PlayerInfo playerInfo, String sessionId,
            Long requestTime, PlayInfo playInfo,
            PlayConfig playConfig, HashMap<String, Object> videoModelMap) throws Exception {

        boolean isPreloadVideo = isUsingPreloadCache(videoConfig, playerConfig);
        VideoPlayBufferingInfo info = new VideoPlayBufferingInfo.Builder()
                .setHitCache(isPreloadVideo ? 1 : 0)
                .setType(playType)
                .setPlayerType(getPlayerTypeName(playerInfo))
                .setPreloadCount(getPreloadCount(videoConfig))
                .setLoopCount(playerInfo != null ? playerInfo.getLoopCount() : 0)
                .setPlaySess(isSessionIdEnabled() ? getSessionPlayId(sessionId) : requestTime + "")
                .build();

        if (PlayType.T_FEED == playType) {
            info.put("url_type", playInfo == null ? -1 : playInfo.getUrlType());
        }

        if (playConfig != null) {
            info.put("play_type", playConfig.getPlayTypeName());
            info.putAll(playConfig.getBufferingExtra(sessionId, true));
        }

        info.putAll(videoModelMap);

        return info;
    }

    /**
     * Builds a buffering start or end event. The speed is read from the player's monitor value
     * when the Callable runs and defaults to 1.0. The flag beside it is 1 whenever that speed
     * differs from 1.0, so 1.5 gives 1, and it stays 0 when no speed is known.
     */
    private static VideoPlayBufferingInfo buildBufferingEvent(VideoConfig videoConfig,
            final PlayerConfig playerConfig, ValidationEngine.PlayerInfo playerInfo, boolean isBuffering,
            PlayType playType, String sessionId,
            Long requestTime, PlayInfo playInfo, PlayConfig playConfig,
            HashMap<String, Object> videoModelMap) throws Exception {

        boolean isPreloadVideo = isUsingPreloadCache(videoConfig, playerConfig);

        float playbackSpeed = 1.0f;
        int srFlag = 0;
        if (playerInfo != null) {
            Float speed = playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.PlaybackSpeedValue.INSTANCE);
            if (speed != null) {
                playbackSpeed = speed;
                srFlag = playbackSpeed != 1.0f ? 1 : 0;
            }
        }

        VideoPlayBufferingInfo info = new VideoPlayBufferingInfo.Builder()
                .setBuffering(isBuffering)
                .setHitCache(isPreloadVideo ? 1 : 0)
                .setType(playType)
                .setLoopCount(playerInfo != null ? playerInfo.getLoopCount() : 0)
                .setPlayerType(getPlayerTypeName(playerInfo))
                .setPosition(playerInfo != null ? playerInfo.getCurrentPosition() : 0)
                .setPreloadCount(getPreloadCount(videoConfig))
                .setPlaySess(isSessionIdEnabled() ? getSessionPlayId(sessionId) : requestTime + "")
                .setLandscapeType(getLandscapeType(sessionId))
                .setSessionCount(getSessionCount(sessionId))

                .setSpeed(playbackSpeed)
                .setSrFlag(srFlag)

                .build();

        // Unlike the pause event, url_type is added for every play type here, and is -1 without
        // PlayInfo.
        info.put("url_type", playInfo == null ? -1 : playInfo.getUrlType());
        if (playConfig != null) {
            info.put("play_type", playConfig.getPlayTypeName());
            info.putAll(playConfig.getBufferingExtra(sessionId, isBuffering));
        }

        // The player's block monitor map is copied first, then story_type from the video extra
        // when it is a String, then videoModelMap.
        Map<String, Object> extraInfo = playerInfo == null ? null : playerInfo.getMonitorValue(MonitorValue.DefaultMonitorValue.VideoBlockExtMocMapValue.INSTANCE);
        if (extraInfo != null && !extraInfo.isEmpty()) {
            for (String key: extraInfo.keySet()) {
                info.put(key, extraInfo.get(key));
            }
        }

        if (playConfig != null) {
            HashMap<String, Object> playConfigExtra = playConfig.getVideoExtra(sessionId);
            if (playConfigExtra != null) {
                Object storyType = playConfigExtra.get("story_type");
                if (storyType != null && storyType instanceof String) {
                    info.put("story_type", storyType);
                }
            }
        }

        info.putAll(videoModelMap);

        return info;
    }

    /**
     * Returns 1 for HDR types 1 or 2. Returns -1 when the config has HDR but the chosen bitrate
     * has type 0. Returns 0 otherwise, including for a null bitrate or any other type.
     */
    public static int getHdrFlag(PlayerConfig playerConfig, BitRate bitRate) {
        if (bitRate != null) {
            if (bitRate.getHdrType() == 1 || bitRate.getHdrType() == 2) {
                return 1;
            } else if (playerConfig != null && playerConfig.hasHdr() && bitRate.getHdrType() == 0) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Returns 1 when the player reports super resolution use; 0 otherwise, or when there is no
     * player info.
     */
    public static int getPlaybackSrFlag(ValidationEngine.PlayerInfo playerInfo) {
        return playerInfo != null ? (playerInfo.isPlaybackUsedSR() ? 1 : 0) : 0;
    }

    /**
     * True only when the session was marked rendered by a first-frame report and not reset by a
     * later play start. Empty or unknown ids give false.
     */
    private static boolean isRendering(String sessionId) {
        if (!TextUtils.isEmpty(sessionId) && renderingStates.containsKey(sessionId)) {
            Boolean rendering = renderingStates.get(sessionId);
            return rendering != null && rendering;
        }

        return false;
    }

    /**
     * Value holder returned by buildBitrateInfo. The constructor's playerBitrate fills calcBitrate
     * and playModelBitrate fills bitrate.
     */
    private static class BitrateInfo {
        public int calcBitrate =  -1;
        public int bitrate = -1;
        public int audioBitrate = -1;

        /**
         * Set after construction. buildBitrateInfo fills these with -1 and null when no matching
         * session is found; on its null-input path they keep Java defaults of 0 and null.
         */
        public long timeCostForSelectSdk;
        public String selectDiffStr;
        public String selectGearName;

        public BitrateInfo(int playerBitrate, int playModelBitrate, int audioBitrate) {
            this.calcBitrate = playerBitrate;
            this.bitrate = playModelBitrate;
            this.audioBitrate = audioBitrate;
        }
    }
}
