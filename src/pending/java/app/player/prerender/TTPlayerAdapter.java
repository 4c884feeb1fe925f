/*
 * Connects one player's video engine to its audio-language and subtitle features, and forwards
 * engine events to listeners that the owner can swap at any time. Commands push subtitle and audio
 * choices into the engine as integer options or models. Two callback objects receive engine
 * events: one tracks audio and video info ids and builds a language-code-to-infoId map from the
 * player's subtitle infos, and the other parses caption and subtitle-load JSON. State is shared
 * across these paths: the chosen subtitle id, first_pts, prepare and load timestamps, and one-shot
 * flags that mark the first caption after a default-language set or a subtitle switch. The
 * callbacks only fire after applyAudioInfoListener and applySubInfoListener have handed them to an
 * engine, and the language map exists only after an audio info change has been seen.
 */
package app.player.prerender;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventSink;
import com.ss.android.ugc.aweme.player.sdk.api.SourceInfoCallback;
import com.ss.texturerender.VideoSurface;
import com.ss.ttm.player.AudioProcessor;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SubDesInfoModel;
import com.ss.ttvideoengine.SubInfoSimpleCallBack;
import com.ss.ttvideoengine.SubModel;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.l2_2;
import com.ss.ttvideoengine.model.PlayerStateInfo;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import app.player.engine.ConfigurableEngine;
import app.player.media.DubbingConfig;
import app.player.media.MediaType2;
import app.player.source.SubtitleInfo;
import app.prefs.AbTestConfig;

/**
 * Adapts engine audio and subtitle events for one player. It tracks per-source state (language
 * ids, subtitle id, timing marks) and forwards them to the currently registered listeners.
 */
public class TTPlayerAdapter extends DelegatingListener implements PlayerContext.Listener {
    /**
     * Created once in the constructor, so every applyAudioInfoListener call registers this same
     * instance.
     */
    private EngineCallbackImpl audioInfoCallback;
    /**
     * Maps language code to audio infoId. It is null until onInfoIdChanged collects it, and while
     * it is null switchAudioLanguage returns without switching.
     */
    private Map<String, Integer> audioLanguageIds;
    /**
     * Receives onInfoChanged reports. When null, info changes are not forwarded and, once the map
     * exists, are otherwise ignored.
     */
    private SourceInfoCallback audioInfoListener = null;
    /**
     * Refreshed from the player's dubbing config in notifySeek. It enables the fallback to
     * originalLanguageCode in switchAudioLanguage.
     */
    private boolean dubbingEnabled = false;
    /**
     * The last infoId reported per media type, indexed by MediaType2 ordinal. It stays -1 until
     * the engine reports that type.
     */
    private int[] infoIds = {-1, -1};
    /**
     * Fallback code for dubbed audio. It is replaced by the first subtitle info flagged as
     * original while the id map is being collected.
     */
    private String originalLanguageCode = "un";
    /**
     * Wall-clock milliseconds of the last audio switch. Until a switch happens it is 0, so a
     * report before any switch carries the raw current time as its latency.
     */
    private long switchStartTime = 0;
    /**
     * Receives caption, load and switch events. While null, SubInfoCallback still updates timing
     * and switch flags but forwards nothing.
     */
    private PlayerEventSink subInfoListener = null;
    /**
     * Set by setDefaultSubtitleLanguage when a description model is supplied. It is cleared by the
     * next non-empty caption, which is then reported with firstReport true.
     */
    private boolean pendingSubtitleDesInfo = false;
    /**
     * Set by onSubSwitchCompleted. It is cleared by the next non-empty caption, unless
     * pendingSubtitleDesInfo is also set, in which case that flag is cleared first.
     */
    private boolean subSwitchPending = false;
    /**
     * elapsedRealtime at engine prepare, written by the callback from notifyStateChange. While
     * still 0, firstDuration becomes the whole time since boot.
     */
    private long prepareTime = 0;
    /**
     * elapsedRealtime when a subtitle load or switch completes. loadDuration is this minus
     * prepareTime.
     */
    private long loadCompleteTime = 0;
    /**
     * The first_pts value parsed from subtitle load or switch info. It stays -1 until one parses,
     * and keeps the previous value if parsing fails.
     */
    private long firstPts = -1;
    /**
     * Last subtitle id requested through the default, switch or add paths, and sent with every
     * caption summary. Because it starts at 0, a first addSubtitleLanguage(0, ...) is skipped as a
     * repeat.
     */
    private int subtitleId = 0;
    /**
     * One-shot flag, so only the first added subtitle language arms switchReportPending and sets
     * logger option 216.
     */
    private boolean firstSwitchPending = true;
    /**
     * Armed once by the first addSubtitleLanguage. While it is set, each switch completion writes
     * logger option 217. The first switch-report caption then writes 219 and clears it.
     */
    private boolean switchReportPending = false;
    /**
     * Cached in notifySeek and used only in log text. Listener calls read the source id from the
     * player each time instead.
     */
    private String sourceId = null;
    /**
     * Single instance handed to the engine by applySubInfoListener.
     */
    private SubInfoCallback subInfoCallback = new SubInfoCallback();

    /**
     * The language map starts null so the first audio info change collects it.
     */
    public TTPlayerAdapter(@NonNull PlayerContext playerContext) {
        super(playerContext);
        this.audioLanguageIds = null;
        this.audioInfoCallback = new EngineCallbackImpl();
    }

    /**
     * Logger options are written only when the AB flag is on and an engine exists; otherwise the
     * call does nothing.
     */
    private void setLoggerOption(int option, int value) {
        // The engine is read after the AB check, so it is not fetched when the flag is off.
        TTVideoEngine engine;
        if (!AbTestConfig.isLoggerOptionEnabled() || (engine = this.player.getEngine()) == null) {
            return;
        }
        engine.setLoggerIntOption(option, value);
    }

    /**
     * Registers audioInfoCallback with the current engine. With no engine nothing is registered
     * and nothing retries later. onInfoIdChanged, and so the language map, only works after a
     * successful call.
     */
    public void applyAudioInfoListener() {
        PlayerEngine playerEngine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setAudioInfoListener, mSourceId=" + this.sourceId);
        if (playerEngine != null) {
            Logger2.log("TTPlayer", "setAudioInfoListener: do: " + this.audioInfoCallback + ", mSourceId=" + this.sourceId);
            playerEngine.registerCallback(this.audioInfoCallback);
        }
    }

    /**
     * Installs an AudioProcessor that passes each of its four calls to the listener with unchanged
     * arguments. Each call installs a new processor, and a null engine or listener leaves the
     * existing one in place.
     */
    public void attachAudioProcessor(final PlayerEventListener listener) {
        TTVideoEngine engine = this.player.getEngine();
        if (engine == null || listener == null) {
            return;
        }
        engine.setAudioProcessor(new AudioProcessor() {
            @Override
            public void audioClose() {
                listener.onAudioClose();
            }

            @Override
            public void audioOpen(int sampleRate, int channels, int samples, int bytesPerSample) {
                listener.onAudioOpen(sampleRate, channels, samples, bytesPerSample);
            }

            @Override
            public void audioProcess(ByteBuffer[] in, int sampleRate, long bytesPerSample) {
                listener.onAudioProcess(in, sampleRate, bytesPerSample);
            }

            @Override
            public void audioRelease(int out) {
                listener.onAudioRelease(out);
            }
        });
    }

    /**
     * Writes engine option 533 as 1 or 0. Without an engine the call only logs.
     */
    public void setSubCallbackEnabled(boolean enable) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setSubCallbackEnable");
        if (engine != null) {
            Logger2.log("TTPlayer", "setSubCallbackEnable callbackEnable:" + enable);
            engine.setIntOption(533, enable ? 1 : 0);
        }
    }

    /**
     * Hands the shared SubInfoCallback to the engine. Without this call none of the subtitle
     * events below reach subInfoListener.
     */
    public void applySubInfoListener() {
        TTVideoEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setSubInfoListener; mSourceId=" + this.sourceId + ", callback: " + this.subInfoCallback);
        if (engine != null) {
            Logger2.log("TTPlayer", "setSubInfoListener do:" + this.subInfoCallback + ", mSourceId=" + this.sourceId);
            engine.setSubInfoCallBack(this.subInfoCallback);
        }
    }

    /**
     * Records the id and pushes it through option 530, the same option switchSubtitlesLanguage
     * uses. The difference is the optional description model, which also arms the first-report
     * flag. Without an engine, even subtitleId is left unchanged.
     */
    public void setDefaultSubtitleLanguage(int subtitleId, JSONObject subtitleDesInfoModelJSONObject) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setSubtitlesDefaultLanguageWithJSONObject; mSourceId=" + this.sourceId);
        if (engine != null) {
            Logger2.log("TTPlayer", "setSubtitlesDefaultLanguageWithJSONObject subtitleId=" + subtitleId);
            this.subtitleId = subtitleId;
            engine.setIntOption(530, subtitleId);
            if (subtitleDesInfoModelJSONObject != null) {
                // Marks the next non-empty caption as the first report for this default language.
                // onSubInfoCallback clears the mark.
                this.pendingSubtitleDesInfo = true;
                Logger2.log("TTPlayer", "setSubtitlesDefaultLanguageWithJSONObject subtitleDesInfoModelJSONObject: " + subtitleDesInfoModelJSONObject);
                engine.setSubDesInfoModel(new SubDesInfoModel(subtitleDesInfoModelJSONObject));
            }
        }
    }

    /**
     * Option 534 carries the enabled state as 1 or 0. Without an engine, neither option is
     * written.
     */
    public void setSubtitlesEnabled(boolean enabled) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setSubtitlesEnable; mSourceId=" + this.sourceId);
        if (engine != null) {
            Logger2.log("TTPlayer", "setSubtitlesEnable:" + enabled);
            engine.setIntOption(534, enabled ? 1 : 0);
            // Every call writes both options. The second one is always set to 1, whatever the
            // value of enabled.
            engine.setIntOption(42060, 1);
        }
    }

    /**
     * Writes option 859 as 1 or 0. Without an engine the call only logs.
     */
    public void setSubtitlesLazyLoading(boolean lazyLoading) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter setSubtitlesEnableLazyLoading; mSourceId=" + this.sourceId);
        if (engine != null) {
            Logger2.log("TTPlayer", "setSubtitlesEnableLazyLoading:" + lazyLoading);
            engine.setIntOption(859, lazyLoading ? 1 : 0);
        }
    }

    /**
     * Resolves the language code to an infoId through audioLanguageIds and pushes it as option
     * 675. For example, with map {en=3, es=5}, infoIds[1]=3 and originalLanguageCode "en": "en" is
     * skipped as already playing; "es" pushes 5; with dubbing on, "fr" falls back and pushes 3.
     * With dubbing off, an unknown code pushes nothing.
     */
    public void switchAudioLanguage(String languageCode) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter switchAudioLanguage, languageCode=" + languageCode + ", mSourceId=" + this.sourceId);
        if (engine != null) {
            // Gives up when no id map has been collected yet, or when dubbing is on and neither
            // the requested code nor the original language code is in the map. This guard is what
            // lets the dubbing fallback below call get(originalLanguageCode) without a null
            // unboxing.
            if (this.audioLanguageIds == null || (!this.audioLanguageIds.containsKey(languageCode) && !this.audioLanguageIds.containsKey(this.originalLanguageCode) && this.dubbingEnabled)) {
                Logger2.log("TTPlayer", "switchAudioLanguage: dubbed audio not found, mSourceId=" + this.sourceId);
                return;
            }
            // Skips the switch when the requested language already maps to the audio infoId last
            // reported through onInfoIdChanged (slot 1 of infoIds).
            if (this.audioLanguageIds.containsKey(languageCode) && this.audioLanguageIds.get(languageCode).intValue() == this.infoIds[1]) {
                Logger2.log("TTPlayer", "switchAudioLanguage: audio already matched, infoId=" + this.infoIds[1] + ", mSourceId=" + this.sourceId);
                return;
            }
            // This timestamp is the start of the latency that onInfoIdChanged reports as beatTime
            // minus switchStartTime. For example, a switch at 10_000 ms reported at 10_350 ms
            // gives 350.
            this.switchStartTime = System.currentTimeMillis();
            // A direct match takes priority over the dubbing fallback, even when dubbing is
            // enabled.
            if (this.audioLanguageIds.containsKey(languageCode)) {
                engine.setIntOption(675, this.audioLanguageIds.get(languageCode).intValue());
                Logger2.log("TTPlayer", "switchAudioLanguage: audio switch succeeded, infoId=" + String.valueOf(this.audioLanguageIds.get(languageCode)) + ", mSourceId=" + this.sourceId);
            } else if (this.dubbingEnabled) {
                engine.setIntOption(675, this.audioLanguageIds.get(this.originalLanguageCode).intValue());
                Logger2.log("TTPlayer", "switchAudioLanguage: fallback to origin audio, infoId=" + String.valueOf(this.audioLanguageIds.get(this.originalLanguageCode)) + ", mOriginalLanguageCode=" + this.originalLanguageCode + ", mSourceId=" + this.sourceId);
            }
        }
    }

    /**
     * Uses the same option as setDefaultSubtitleLanguage but passes no model, so no first-report
     * flag is armed. The switch flag is armed later, by onSubSwitchCompleted.
     */
    public void switchSubtitlesLanguage(int subtitleId) {
        ConfigurableEngine engine = this.player.getEngine();
        Logger2.log("TTPlayer", "Enter switchSubtitlesLanguage");
        if (engine != null) {
            this.subtitleId = subtitleId;
            Logger2.log("TTPlayer", "switchSubtitlesLanguage: subtitleId=" + subtitleId + ", mSourceId=" + this.sourceId);
            engine.setIntOption(530, subtitleId);
        }
    }

    /**
     * The callback reads the field on each event, so a new listener, or null, takes effect from
     * the next info change.
     */
    public void updateAudioInfoListener(SourceInfoCallback audioInfoListener) {
        Logger2.log("TTPlayer", "Enter updateAudioInfoListener, mSourceId=" + this.sourceId);
        if (audioInfoListener != this.audioInfoListener) {
            this.audioInfoListener = audioInfoListener;
            Logger2.log("TTPlayer", "updateAudioInfoListener: listener=" + this.audioInfoListener + ", mSourceId=" + this.sourceId);
        }
    }

    /**
     * SubInfoCallback reads this field on every event, so the swap takes effect at the next
     * caption or load event.
     */
    public void updateSubInfoListener(PlayerEventSink subInfoListener) {
        Logger2.log("TTPlayer", "Enter updateSubInfoListener; listener: " + subInfoListener + "; mSourceId=" + this.sourceId);
        if (subInfoListener != this.subInfoListener) {
            this.subInfoListener = subInfoListener;
            Logger2.log("TTPlayer", "updateSubInfoListener listener=" + subInfoListener + ", mSourceId=" + this.sourceId);
        }
    }

    /**
     * sourceId is assigned before the config is read, so it is refreshed even when reading the
     * dubbing config throws. In that case dubbingEnabled keeps its previous value.
     */
    @Override
    public void notifySeek() {
        try {
            this.sourceId = this.player.getSourceId();
            DubbingConfig tmpConfig = this.player.getPlayerConfig().getDubbingConfig();
            this.dubbingEnabled = tmpConfig.isEnabled();
            if (Logger2.DEBUG) {
                Logger2.log("TTPlayer", "onPrepareImmediately: mAutoDubbingConfig=" + tmpConfig + ", mSourceId=" + this.sourceId);
            }
        } catch (Throwable e) {
            Logger2.log("TTPlayer", "onPrepareImmediately: exception thrown, msg=" + e.getMessage() + ", mSourceId=" + this.sourceId);
        }
    }

    /**
     * Hands the parsed SubModel to the engine as an additional subtitle. subtitleId changes only
     * when an engine exists, so a failed call can be retried with the same id.
     */
    public void addSubtitleLanguage(int subtitleId, JSONObject subModelJSONObject) {
        Logger2.log("TTPlayer", "Enter addSubtitleLanguage");
        // Adding the subtitle that is already current is a no-op. This also keeps the one-shot
        // switch report from being armed by a repeat.
        if (subtitleId == this.subtitleId) {
            Logger2.log("TTPlayer", "addSubtitleLanguage: SKIP, mSubtitleId==subtitleId=" + subtitleId + ", mSourceId=" + this.sourceId);
            return;
        }
        TTVideoEngine engine = this.player.getEngine();
        if (engine != null) {
            this.subtitleId = subtitleId;
            SubModel subModel = new SubModel(subModelJSONObject);
            Logger2.log("TTPlayer", "addSubtitleLanguage: subtitleId=" + subtitleId + ", mSourceId=" + this.sourceId);
            engine.setAdditionSubModel(subModel);
            // Later adds still switch subtitles but no longer arm the switch report or reset
            // logger option 216.
            if (this.firstSwitchPending) {
                this.firstSwitchPending = false;
                this.switchReportPending = true;
                setLoggerOption(216, 0);
            }
        }
    }

    /**
     * Registers a fresh callback on every call, so repeated calls leave several callbacks on the
     * engine, each of which overwrites prepareTime. Without an engine, prepareTime stays
     * unchanged.
     */
    @Override
    public void notifyStateChange() {
        PlayerEngine engine = this.player.getEngine();
        if (engine != null) {
            // Each call registers a new callback instance. Its onPrepared only records
            // prepareTime, the base for the subtitle timing figures.
            engine.registerCallback(new VideoEngineCallback() {
                // Every override except onPrepared passes its arguments unchanged to the matching
                // static method of l2_2 along with this callback.
                @Override
                public String getEncryptedLocalTime() {
                    return l2_2.a(this);
                }

                @Override
                public void onABRPredictBitrate(int scheBitrate, int resultRes) {
                    l2_2.b(this, scheBitrate, resultRes);
                }

                @Override
                public void onAVBadInterlaced(Map params) {
                    l2_2.c(this, params);
                }

                @Override
                public void onBufferEnd(int length) {
                    l2_2.d(this, length);
                }

                @Override
                public void onBufferStart(int loadSize, int preloadSize, int buffSize) {
                    l2_2.e(this, loadSize, preloadSize, buffSize);
                }

                @Override
                public void onBufferingUpdate(TTVideoEngine engine2, int cacheSize) {
                    l2_2.f(this, engine2, cacheSize);
                }

                @Override
                public void onCompletion(TTVideoEngine engine2) {
                    l2_2.g(this, engine2);
                }

                @Override
                public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine2, int time) {
                    l2_2.h(this, engine2, time);
                }

                @Override
                public void onError(com.ss.ttvideoengine.utils.Error error) {
                    l2_2.i(this, error);
                }

                @Override
                public void onFirstAVSyncFrame(TTVideoEngine localInfo) {
                    l2_2.j(this, localInfo);
                }

                @Override
                public void onFrameAboutToBeRendered(TTVideoEngine engine2, int type, long pt, long pts, Map params) {
                    l2_2.k(this, engine2, type, pt, pts, params);
                }

                @Override
                public void onFrameDraw(int type, Map params) {
                    l2_2.l(this, type, params);
                }

                @Override
                public void onInfoIdChanged(int infoId, int mediaType) {
                    l2_2.m(this, infoId, mediaType);
                }

                @Override
                public void onLoadStateChanged(TTVideoEngine engine2, int loadState) {
                    l2_2.n(this, engine2, loadState);
                }

                @Override
                public void onPlaybackStateChanged(TTVideoEngine engine2, int playState) {
                    l2_2.o(this, engine2, playState);
                }

                @Override
                public void onPrepare(TTVideoEngine engine2) {
                    l2_2.q(this, engine2);
                }

                @Override
                public void onPrepared(TTVideoEngine engine2) {
                    // elapsedRealtime is monotonic and matches the clock used for loadCompleteTime
                    // and caption arrival, so differences between them are meaningful.
                    TTPlayerAdapter.this.prepareTime = SystemClock.elapsedRealtime();
                }

                @Override
                public void onReadyForDisplay(TTVideoEngine engine2) {
                    l2_2.s(this, engine2);
                }

                @Override
                public void onRefreshSurface(TTVideoEngine engine2) {
                    l2_2.t(this, engine2);
                }

                @Override
                public void onRenderStart(TTVideoEngine engine2) {
                    l2_2.u(this, engine2);
                }

                @Override
                public void onSARChanged(int width, int height) {
                    l2_2.v(this, width, height);
                }

                @Override
                public int onSetSurface(TTVideoEngine engine2, VideoSurface surface, Surface surface3D) {
                    return l2_2.w(this, engine2, surface, surface3D);
                }

                @Override
                public void onStreamChanged(TTVideoEngine engine2, int streamType) {
                    l2_2.x(this, engine2, streamType);
                }

                @Override
                public void onTriggerRefreshCurSurface(TTVideoEngine engine2) {
                    l2_2.y(this, engine2);
                }

                @Override
                public void onVideoSecondFrame(TTVideoEngine engine2) {
                    l2_2.z(this, engine2);
                }

                @Override
                public void onVideoSizeChanged(TTVideoEngine engine2, int width, int height) {
                    l2_2.A(this, engine2, width, height);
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
                public void onPlaybackStateChanged(TTVideoEngine engine2, int playState, PlayerStateInfo info) {
                    l2_2.p(this, engine2, playState, info);
                }
            });
        }
    }

    /**
     * Callback registered by applyAudioInfoListener. Only onInfoIdChanged carries adapter logic.
     */
    private class EngineCallbackImpl implements VideoEngineCallback {

        /**
         * Like the anonymous callback, each override other than onInfoIdChanged passes its
         * arguments to l2_2 unchanged.
         */
        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public String getEncryptedLocalTime() {
            return l2_2.a(this);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onABRPredictBitrate(int scheBitrate, int resultRes) {
            l2_2.b(this, scheBitrate, resultRes);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onAVBadInterlaced(Map params) {
            l2_2.c(this, params);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onBufferEnd(int length) {
            l2_2.d(this, length);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onBufferStart(int loadSize, int preloadSize, int buffSize) {
            l2_2.e(this, loadSize, preloadSize, buffSize);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onBufferingUpdate(TTVideoEngine engine, int percent) {
            l2_2.f(this, engine, percent);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onCompletion(TTVideoEngine engine) {
            l2_2.g(this, engine);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int time) {
            l2_2.h(this, engine, time);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onError(com.ss.ttvideoengine.utils.Error error) {
            l2_2.i(this, error);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onFirstAVSyncFrame(TTVideoEngine localInfo) {
            l2_2.j(this, localInfo);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onFrameAboutToBeRendered(TTVideoEngine engine, int type, long pt, long pts, Map params) {
            l2_2.k(this, engine, type, pt, pts, params);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onFrameDraw(int type, Map params) {
            l2_2.l(this, type, params);
        }

        /**
         * Example: subtitle infos [en, infoId 3, bitrate 128, original] and [es, infoId 5, bitrate
         * null], with the map null and an event of infoId 3 and mediaType 1. The map becomes
         * {en=3, es=5}, originalLanguageCode becomes "en", and the report carries bitrate 128. An
         * event for infoId 5 reports 300, because that entry's bitrate is null.
         */
        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onInfoIdChanged(int infoId, int mediaType) {
            Logger2.log("TTPlayer", "Enter onInfoIdChanged: mediaType=" + mediaType + ", infoId=" + infoId + ", mSourceId=" + TTPlayerAdapter.this.sourceId);
            // Stored before the listener check, so switchAudioLanguage sees the current audio
            // infoId even when no report is sent.
            if (mediaType == MediaType2.VIDEO.ordinal() || mediaType == MediaType2.AUDIO.ordinal()) {
                TTPlayerAdapter.this.infoIds[mediaType] = infoId;
            }
            // Runs when a listener wants the report, or when the language map has not been built
            // yet. Once the map exists and no listener is set, changes are ignored apart from the
            // infoIds update above.
            if (TTPlayerAdapter.this.audioInfoListener != null || TTPlayerAdapter.this.audioLanguageIds == null) {
                // Audio language ids are collected once, from the first audio info change
                int collectLanguages = 0;
                // Wall-clock time, to match switchStartTime, which is also taken from
                // currentTimeMillis.
                long beatTime = System.currentTimeMillis();
                // Default bitrate reported when no subtitle info matches this infoId with a
                // non-null bitrate.
                int bitrate = 300;
                if (TTPlayerAdapter.this.audioLanguageIds == null) {
                    // The map is built only from a mediaType 1 change. If no entry has a non-empty
                    // language code, the map stays null and collection is retried on the next such
                    // change.
                    if (mediaType == 1) {
                        collectLanguages = 1;
                    }
                }
                // When no entry matches, the report carries empty format and fileKey and a null
                // language code.
                String format = "";
                String fileKey = "";
                String languageCode = null;
                // A null or empty list leaves the defaults and builds no map.
                List<SubtitleInfo> subInfos = TTPlayerAdapter.this.player.getSubtitleInfos();
                if (subInfos != null && !subInfos.isEmpty()) {
                    for (SubtitleInfo subInfo : subInfos) {
                        if (subInfo != null) {
                            // If several entries share this infoId with a bitrate, the last one in
                            // the list supplies the reported fields.
                            if (subInfo.getBitrate() != null && infoId == subInfo.getInfoId()) {
                                bitrate = subInfo.getBitrate();
                                fileKey = subInfo.getFileKey();
                                format = subInfo.getFormat();
                                languageCode = subInfo.getLanguageCode();
                            }
                            // Collection walks every entry, independent of the infoId match above,
                            // so the map covers all listed languages.
                            if (collectLanguages != 0 && subInfo.getLanguageCode() != null) {
                                if (!subInfo.getLanguageCode().isEmpty()) {
                                    if (TTPlayerAdapter.this.audioLanguageIds == null) {
                                        // A TreeMap keyed by language code. A duplicate code keeps
                                        // the infoId of the last entry seen.
                                        TTPlayerAdapter.this.audioLanguageIds = new TreeMap<>();
                                    }
                                    // Boolean.TRUE.equals treats a null flag as not original. Each
                                    // flagged entry overwrites the code, so the last flagged entry
                                    // wins within one pass.
                                    if (Boolean.TRUE.equals(subInfo.isOriginalLanguage())) {
                                        TTPlayerAdapter.this.originalLanguageCode = subInfo.getLanguageCode();
                                    }
                                    TTPlayerAdapter.this.audioLanguageIds.put(subInfo.getLanguageCode(), subInfo.getInfoId());
                                }
                            }
                        }
                    }
                }
                // Only video and audio ordinals are stored, so other media types can never index
                // past the two-slot array.
                if (mediaType == MediaType2.VIDEO.ordinal() || mediaType == MediaType2.AUDIO.ordinal()) {
                    TTPlayerAdapter.this.infoIds[mediaType] = infoId;
                }
                Logger2.log("TTPlayer", "onInfoIdChanged: mediaType=" + mediaType + ", infoId=" + infoId + ", languageCode=" + languageCode + ", format=" + format + ", bitrate=" + bitrate + ", fileKey=" + fileKey + ", mSourceId=" + TTPlayerAdapter.this.sourceId);
                // The latency is measured from the last audio switch even when the change was not
                // caused by one.
                if (TTPlayerAdapter.this.audioInfoListener != null) {
                    // mediaType 0 is reported as VIDEO, and every other value as AUDIO.
                    TTPlayerAdapter.this.audioInfoListener.onInfoChanged(TTPlayerAdapter.this.player.getSourceId(), infoId, beatTime - TTPlayerAdapter.this.switchStartTime, bitrate, fileKey, mediaType == 0 ? MediaType2.VIDEO : MediaType2.AUDIO);
                }
            }
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
            l2_2.n(this, engine, loadState);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onPlaybackStateChanged(TTVideoEngine ENGINE, int playbackState) {
            l2_2.o(this, ENGINE, playbackState);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onPrepare(TTVideoEngine engine) {
            l2_2.q(this, engine);
        }

        /**
         * This instance leaves prepareTime alone; only the callback from notifyStateChange records
         * it.
         */
        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onPrepared(TTVideoEngine ENGINE) {
            l2_2.r(this, ENGINE);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onReadyForDisplay(TTVideoEngine engine) {
            l2_2.s(this, engine);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onRefreshSurface(TTVideoEngine engine) {
            l2_2.t(this, engine);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onRenderStart(TTVideoEngine engine) {
            l2_2.u(this, engine);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onSARChanged(int width, int height) {
            l2_2.v(this, width, height);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public int onSetSurface(TTVideoEngine engine, VideoSurface videoSurface, Surface surface) {
            return l2_2.w(this, engine, videoSurface, surface);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onStreamChanged(TTVideoEngine engine, int streamType) {
            l2_2.x(this, engine, streamType);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onTriggerRefreshCurSurface(TTVideoEngine engine) {
            l2_2.y(this, engine);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onVideoSecondFrame(TTVideoEngine localInfo) {
            l2_2.z(this, localInfo);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
            l2_2.A(this, engine, width, height);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onVideoStatusException(int status) {
            l2_2.B(this, status);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
            l2_2.C(this, resolution, bitrate);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String url) {
            l2_2.D(this, error, url);
        }

        @Override // com.ss.ttvideoengine.VideoEngineCallback
        public void onPlaybackStateChanged(TTVideoEngine engine, int playState, PlayerStateInfo playerInfo) {
            l2_2.p(this, engine, playState, playerInfo);
        }
    }

    /**
     * Parses the engine's subtitle JSON, keeps the shared timing and first-report state, forwards
     * events to subInfoListener, and writes logger options 213, 214, 217 and 219.
     */
    private class SubInfoCallback extends SubInfoSimpleCallBack {

        /**
         * Supplies the listener's event session for the player's current source id.
         */
        @Override
        public String getSubBehaviorMob() {
            if (TTPlayerAdapter.this.subInfoListener != null) {
                Logger2.log("TTPlayer", "getSubBehaviorMob");
                return TTPlayerAdapter.this.subInfoListener.getEventSession(TTPlayerAdapter.this.player.getSourceId());
            }
            // Without a listener, the engine receives an empty session string.
            return "";
        }

        /**
         * Example: info {"duration":2000,"pts":5000,"info":" Hi ","index":2} yields duration 2000,
         * pts 5000, text "Hi" and index 2. If the default-language flag was pending, this caption
         * is reported with firstReport true, and logger option 214 is set to 2.
         */
        @Override
        public void onSubInfoCallback(int error, String info) {
            Logger2.log("TTPlayer", "Enter onSubInfoCallback");
            if (TTPlayerAdapter.this.subInfoListener != null) {
                if (Logger2.DEBUG) {
                    Logger2.log("TTPlayer", "onSubInfoCallback, code=" + error + " info=" + info);
                }
                String infoText = "";
                int index = -1;
                int duration = 0;
                int pts = 0;
                // getInt throws when "duration" or "pts" is missing. In that case any field
                // already read keeps its parsed value, the rest keep their defaults, and the
                // callback is still forwarded.
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject obj = new JSONObject(info);
                        // duration is read before pts, so a missing pts still keeps the parsed
                        // duration.
                        duration = obj.getInt("duration");
                        pts = obj.getInt("pts");
                        // Trimmed, so a caption of only whitespace counts as empty below.
                        infoText = obj.optString("info").trim();
                        index = obj.optInt("index", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long firstDuration = 0;
                long loadDuration = 0;
                // Snapshot of the first_pts recorded by the last load or switch completion, or -1
                // if none parsed.
                long firstPts = TTPlayerAdapter.this.firstPts;
                boolean firstReport = false;
                boolean firstSwitchReport = false;
                // While a first report is pending, empty captions are dropped entirely, not
                // forwarded. This way the first report is tied to visible text.
                if (TTPlayerAdapter.this.pendingSubtitleDesInfo || TTPlayerAdapter.this.subSwitchPending) {
                    if (infoText.length() == 0) {
                        return;
                    }
                    // Both durations are measured from prepare. For example, prepare at 1000 ms,
                    // load complete at 1300 ms and the caption at 1800 ms give firstDuration 800
                    // and loadDuration 300.
                    firstDuration = SystemClock.elapsedRealtime() - TTPlayerAdapter.this.prepareTime;
                    loadDuration = TTPlayerAdapter.this.loadCompleteTime - TTPlayerAdapter.this.prepareTime;
                    // A pending default-language report takes precedence over a pending switch, so
                    // only one flag is cleared per caption.
                    if (TTPlayerAdapter.this.pendingSubtitleDesInfo) {
                        TTPlayerAdapter.this.pendingSubtitleDesInfo = false;
                        firstReport = true;
                    } else if (TTPlayerAdapter.this.subSwitchPending) {
                        TTPlayerAdapter.this.subSwitchPending = false;
                        firstSwitchReport = true;
                    }
                    Logger2.log("TTPlayer", "onSubInfoCallback: index=" + index + ", firstPts=" + firstPts + ", pts=" + pts + ", duration=" + duration + ", firstReport=" + firstReport + ", firstSwitchReport=" + firstSwitchReport + ", firstDuration=" + firstDuration + ", loadDuration=" + loadDuration + ", captionText=" + infoText + ", mSubtitleId=" + TTPlayerAdapter.this.subtitleId + ", mSourceId=" + TTPlayerAdapter.this.sourceId);
                }
                // When no first report is pending, every caption, empty ones included, is
                // forwarded with zero durations and both flags false.
                TTPlayerAdapter.this.subInfoListener.onEventSummary(TTPlayerAdapter.this.player.getSourceId(), error, TTPlayerAdapter.this.subtitleId, duration, pts, infoText, firstReport, firstSwitchReport, firstDuration, loadDuration, firstPts, index);
                // Option 214 does not depend on switchReportPending. Option 219 is written at most
                // once per arming, because the flag is cleared right after.
                if (firstReport) {
                    TTPlayerAdapter.this.setLoggerOption(214, index);
                } else if (firstSwitchReport && TTPlayerAdapter.this.switchReportPending) {
                    TTPlayerAdapter.this.setLoggerOption(219, index);
                    TTPlayerAdapter.this.switchReportPending = false;
                }
            }
        }

        /**
         * Only logs; timing and listener work happen in onSubLoadFinished2.
         */
        @Override
        public void onSubLoadFinished(int code) {
            Logger2.log("TTPlayer", "Enter onSubLoadFinished: success=" + code);
        }

        @Override
        public void onSubLoadFinished2(int code, String info) {
            // Recorded before the listener check, so load timing is kept even when no listener is
            // registered.
            TTPlayerAdapter.this.loadCompleteTime = SystemClock.elapsedRealtime();
            Logger2.log("TTPlayer", "Enter onSubLoadFinished2, success=" + code + ", info=" + info);
            if (TTPlayerAdapter.this.subInfoListener != null) {
                if (Logger2.DEBUG) {
                    Logger2.log("TTPlayer", "onSubLoadFinished2: success=" + code + ", info=" + info + ", mSourceId=" + TTPlayerAdapter.this.sourceId);
                }
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject obj = new JSONObject(info);
                        TTPlayerAdapter.this.firstPts = obj.getInt("first_pts");
                    } catch (JSONException e) {
                        Logger2.error("TTPlayer", "onSubLoadFinished2: JSONException thrown");
                        e.printStackTrace();
                    }
                }
                // The raw info string is forwarded even when first_pts failed to parse.
                TTPlayerAdapter.this.subInfoListener.onEventError(TTPlayerAdapter.this.player.getSourceId(), code, info);
                TTPlayerAdapter adapter = TTPlayerAdapter.this;
                // firstPts is narrowed to int for the logger and is -1 if no first_pts was ever
                // parsed.
                adapter.setLoggerOption(213, (int) adapter.firstPts);
            }
        }

        /**
         * Marks the next non-empty caption as a switch report and restarts the load timing from
         * this moment.
         */
        @Override
        public void onSubSwitchCompleted(int code, String info) {
            // Set before the listener check, so the next non-empty caption counts as a switch
            // report even if a listener is attached later.
            TTPlayerAdapter.this.subSwitchPending = true;
            // The switch report's loadDuration measures from prepare to this switch completion,
            // not to the original load.
            TTPlayerAdapter.this.loadCompleteTime = SystemClock.elapsedRealtime();
            Logger2.log("TTPlayer", "Enter onSubSwitchCompleted, success=" + code);
            if (TTPlayerAdapter.this.subInfoListener != null) {
                if (Logger2.DEBUG) {
                    Logger2.log("TTPlayer", "onSubSwitchCompleted: success=" + code + ", info=" + info + ", mSourceId=" + TTPlayerAdapter.this.sourceId);
                }
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONObject obj = new JSONObject(info);
                        TTPlayerAdapter.this.firstPts = obj.getInt("first_pts");
                    } catch (JSONException e) {
                        Logger2.error("TTPlayer", "onSubSwitchCompleted: JSONException thrown");
                        e.printStackTrace();
                    }
                }
                // Forwarded with the unparsed info string, whether or not first_pts parsed.
                TTPlayerAdapter.this.subInfoListener.onEvent(TTPlayerAdapter.this.player.getSourceId(), code, info);
                // switchReportPending is not cleared here, so each completion writes option 217
                // until a switch-report caption clears it.
                if (TTPlayerAdapter.this.switchReportPending) {
                    TTPlayerAdapter adapter = TTPlayerAdapter.this;
                    adapter.setLoggerOption(217, (int) adapter.firstPts);
                }
            }
        }
    }
}
