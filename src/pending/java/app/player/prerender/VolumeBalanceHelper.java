/*
 * Configures the engine's loudness-normalization and audio-effect options from a per-play config
 * map and records what it chose in a key/value map. notifyStateChange copies the volume-balance
 * switch and four gains from the player context into the engine. applyConfig reads loudness, peak,
 * target, playback ability, route and meta info from the config, enriches the A/B-tested AE config
 * JSON, and then picks an option set by a music-volume check and otherwise by the A/B audio
 * strategy type. Target values pass through adjustLoudTarget, which may wait on an offset future
 * and then add a scene offset. strategyResults is what getDebugInfo and getNetworkInfo both
 * return.
 */
package app.player.prerender;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.simapicommon.model.c_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.LoudnessBias;
import app.audio.VolumeInfo;
import app.compat.CompatHelper;
import app.debug.SrDebugHelper;
import app.init.LazyInitManager;
import app.meta.DashInfo;
import app.meta.JsonParser;
import app.player2.PlayerEngine;
import app.player2.PlayerUtils;
import app.prefs.AbTestConfig;

public class VolumeBalanceHelper extends DelegatingListener implements PlayerContext.Listener {

    /**
     * Diagnostics for the last applyConfig that found an engine: cleared and seeded with -1
     * loudness values there, then filled by the adjust helpers and strategy branches, with later
     * writes to a key replacing earlier ones. Both getters hand out this same instance, so callers
     * see later updates.
     */
    private final Map<String, String> strategyResults = new HashMap<>();

    public VolumeBalanceHelper(@NonNull PlayerContext player) {
        super(player);
    }

    /**
     * Returns a loudness target after two optional offsets. The future step runs only when the map
     * holds a Future under strategy_loud_target_future and the target is nonzero; a zero target
     * also fails the scene step's check, so zero passes through unchanged.
     */
    private float adjustLoudTarget(Map<String, Object> map, float loudTarget) {
        if (map.get("strategy_loud_target_future") != null && map.get("strategy_loud_target_future") instanceof Future && loudTarget != 0) {
            SparseIntArray intOption = this.player.getIntOptions();
            // SparseIntArray.get returns 0 for a missing key, and a zero timeout makes future.get
            // throw TimeoutException unless the future is already done.
            int strategyTimeoutMs = intOption.get(105);
            Future future = (Future) map.get("strategy_loud_target_future");
            boolean applyOffset = intOption.get(106, 0) == 1;
            float result = 0;
            String executionResult = "Success";
            try {
                // A value that is not a Float throws ClassCastException into the catch below.
                // Float.MIN_VALUE from the task marks a failed run and is never added. Example:
                // target -14, offset 2 and option 106 equal to 1 give -12; with option 106 not 1
                // the offset is only logged.
                result = (float) future.get(strategyTimeoutMs, TimeUnit.MILLISECONDS);
                if (result != 0 && result != Float.MIN_VALUE && applyOffset) {
                    loudTarget = loudTarget + result;
                }
                if (result == Float.MIN_VALUE) {
                    executionResult = "AlgTaskFailed";
                } else {
                    executionResult = "Success";
                }

            } catch (Exception e) {
                // A timeout carries no cause, so its class name TimeoutException is recorded,
                // while an ExecutionException records its cause's message. result stays 0 and
                // loudTarget keeps its incoming value.
                CompatHelper.logDebug("LoudnessStrategy", "EngineVolumeBalanceHelper::adjustLoudTarget: LoudnessStrategy: exception thrown, e.msg=" + e.getMessage());
                if (e.getCause() != null) {
                    executionResult = e.getCause().getMessage();
                } else {
                    executionResult = e.getClass().getSimpleName();
                }
            }
            // These keys are overwritten on each call, so when adjustAeConfig runs this three
            // times the map keeps the large target's values.
            strategyResults.put("loudness_strategy_success", executionResult);
            strategyResults.put("loud_target_offset_value", String.valueOf(result));
            strategyResults.put("loud_target_offset_apply", String.valueOf(applyOffset));
            strategyResults.put("target_loudness", String.valueOf(loudTarget));
            CompatHelper.logPlain("LoudnessStrategy",
                    "EngineVolumeBalanceHelper::adjustLoudTarget: LoudnessStrategy: timeoutMs=" + strategyTimeoutMs + ", apply=" + applyOffset + ", offset=" + result + ", loudTarget=" + loudTarget + ", executionResult=" + executionResult);
        }
        // Runs even when the future step was skipped, so the scene offset applies on its own.
        return adjustSceneLoudnessTarget(map, loudTarget);
    }

    /**
     * Rewrites the three size targets in the AE config JSON with adjusted values. The string comes
     * back unchanged when it is empty, when shouldAdjustLoudness is false, or when any of the
     * three keys is missing or not numeric, since getDouble then throws and the catch returns the
     * input.
     */
    private String adjustAeConfig(Map<String, Object> map, String aeConfigJsonStr) {
        if (TextUtils.isEmpty(aeConfigJsonStr) || !shouldAdjustLoudness(map)) return aeConfigJsonStr;
        try {
            JSONObject json = new JSONObject(aeConfigJsonStr);
            float smallTarget = (float) json.getDouble("small_spl_target_LU");
            float mediumTarget = (float) json.getDouble("medium_spl_target_LU");
            float largeTarget = (float) json.getDouble("large_spl_target_LU");
            String videoId = this.player.getEngine() != null ? this.player.getEngine().getVideoID() : null;
            CompatHelper.logPlain("LoudnessStrategy", "EngineVolumeBalanceHelper::adjustLoudTarget: aeConfig: original " + "smallTargetLU=" + smallTarget + ", mediumTargetLU=" + mediumTarget + ", largeTargetLU=" + largeTarget + ", videoId=" + videoId);
            // Each target is adjusted separately; a completed Future returns the same value on
            // every get, so all three get the same offsets. Example: 10, 12 and 14 with an applied
            // offset of -1 become 9, 11 and 13.
            smallTarget = adjustLoudTarget(map, smallTarget);
            mediumTarget = adjustLoudTarget(map, mediumTarget);
            largeTarget = adjustLoudTarget(map, largeTarget);
            json.put("small_spl_target_LU", smallTarget);
            json.put("medium_spl_target_LU", mediumTarget);
            json.put("large_spl_target_LU", largeTarget);
            strategyResults.put("small_target_LU", String.valueOf(smallTarget));
            strategyResults.put("medium_target_LU", String.valueOf(mediumTarget));
            strategyResults.put("large_target_LU", String.valueOf(largeTarget));
            CompatHelper.logPlain("LoudnessStrategy", "EngineVolumeBalanceHelper::adjustLoudTarget: aeConfig: adjusted " + "smallTargetLU=" + smallTarget + ", mediumTargetLU=" + mediumTarget + ", largeTargetLU=" + largeTarget + ", videoId=" + videoId);
            return json.toString();
        } catch (JSONException e) {
            CompatHelper.logDebug("LoudnessStrategy", "EngineVolumeBalanceHelper::adjustLoudTarget: aeConfig invalid, e.msg=" + e.getMessage());
            return aeConfigJsonStr;
        }
    }

    /**
     * Adds the integer scene_loudness_offset only when it is nonzero, a vod_scene_tag is present
     * and the target is nonzero. Example: -14 with offset -2 becomes -16, and target_loudness is
     * overwritten with that result.
     */
    private float adjustSceneLoudnessTarget(Map<String, Object> map, float loudTarget) {
        if (((int) map.get("scene_loudness_offset") != 0) && (map.get("vod_scene_tag") != null) && (loudTarget != 0)) {
            int sceneLoudnessOffset = (int) map.get("scene_loudness_offset");
            loudTarget += sceneLoudnessOffset;
            Map vodSceneTagMap = (Map) map.get("vod_scene_tag");
            strategyResults.put("vod_scene_tag", String.valueOf(vodSceneTagMap));
            strategyResults.put("scene_loudness_offset", String.valueOf(sceneLoudnessOffset));
            strategyResults.put("target_loudness", String.valueOf(loudTarget));
            CompatHelper.logPlain("LoudnessStrategy", "EngineVolumeBalanceHelper::adjustSceneLoudnessTarget: " + "sceneLoudnessOffset=" + sceneLoudnessOffset + ", loudTarget=" + loudTarget + ", vodSceneTag=" + vodSceneTagMap);
        }
        return loudTarget;
    }

    /**
     * Picks one target from the AE config by playback ability: 1 reads the small key, 2 the medium
     * key, 3 the large key. Any other ability, an empty string, a missing key or unparsable JSON
     * leaves 0.
     */
    private float calculateTargetLu(String aeConfigJsonStr, int ability) {
        float loudTarget = 0;
        if (TextUtils.isEmpty(aeConfigJsonStr)) {
            return loudTarget;
        }
        try {
            JSONObject json = new JSONObject(aeConfigJsonStr);
            if (ability != 1) {
                if (ability != 2) {
                    if (ability == 3) {
                        loudTarget = (float) json.optDouble("large_spl_target_LU", 0.0d);
                    }
                } else {
                    loudTarget = (float) json.optDouble("medium_spl_target_LU", 0.0d);
                }
            } else {
                loudTarget = (float) json.optDouble("small_spl_target_LU", 0.0d);
            }
        } catch (JSONException e) {

        }
        CompatHelper.logPlain("VolumeUnity", " caculateTargetLu loudTarget " + loudTarget);
        return loudTarget;
    }

    /**
     * Int option 28 goes to engine option 329 on every call, so a 0 is pushed too; float options
     * 29 to 32, each 0 when absent, go to 325 to 328 only when that switch is exactly 1.
     */
    private void applyVolumeEffectOptions(@NonNull PlayerEngine engine) {
        int enableVolumeBalance = this.player.getIntOptions().get(28);
        engine.setIntOption(329, enableVolumeBalance); // apply to engine
        SparseArray floatOption = this.player.getFloatOptions();
        float gain1 = (float) floatOption.get(29, (float) 0);
        float gain2 = (float) floatOption.get(30, (float) 0);
        float gain3 = (float) floatOption.get(31, (float) 0);
        float gain4 = (float) floatOption.get(32, (float) 0);
        if (enableVolumeBalance == 1)
        {
            engine.setFloatOption(325, gain1);
            engine.setFloatOption(326, gain2);
            engine.setFloatOption(327, gain3);
            engine.setFloatOption(328, gain4);
        }
    }

    /**
     * Returns the meta volume JSON, extended under VolumeChangeInfoJson with the change list
     * parsed as a JSON array and, when an engine exists, the system volume as a fraction. A null
     * VolumeInfo gives an empty string; an empty change string or any parse failure returns the
     * unextended JSON.
     */
    private String buildVolumeInfoJson(VolumeInfo volumeInfo) {
        if (volumeInfo == null) return "";
        String volumeInfoJsonStr = volumeInfo.getVolumeInfoJson();
        try {
            String volumeChangeInfoJsonStr = volumeInfo.getVolumeChangeInfoJson();
            if (!TextUtils.isEmpty(volumeChangeInfoJsonStr)) {
                JSONObject volumeChangeInfoJsonObj = new JSONObject();
                if (this.player.getEngine() != null) {
                    // The percent is rounded half up by hand: 46.67 truncates to 46, the remainder
                    // 0.67 is at least 0.5 so it becomes 47, stored as 0.47.
                    double volPercent = (this.player.getEngine().getVolume() / this.player.getEngine().getMaxVolume()) * 100;
                    long volNum = (int) volPercent;
                    if (volPercent - volNum >= 0.5) {
                        volNum += 1;
                    }
                    volumeChangeInfoJsonObj.put("sys_vol", (volNum / 100.0));
                }
                volumeChangeInfoJsonObj.put("vol_chg", new JSONArray(volumeChangeInfoJsonStr));
                JSONObject config = new JSONObject(volumeInfoJsonStr);
                config.put("VolumeChangeInfoJson", volumeChangeInfoJsonObj);
                volumeInfoJsonStr = config.toString();
                CompatHelper.logInfo("VolumeUnity", "getVolumeInfoJsonStr: " + volumeInfoJsonStr);
            }
        } catch (JSONException e) {
            CompatHelper.logDebug("VolumeUnity", "getVolumeInfoJsonStr: JSONException thrown, e.msg=" + e.getMessage());
        }
        return volumeInfoJsonStr;
    }

    /**
     * Writes smart_lu_offset into the AE config as lie bias plus age bias, leaving the age bias
     * out when it equals -404. Example: lie 1.5 with age -0.5 gives 1.0; lie 1.5 with age -404
     * gives 1.5. Null inputs only log.
     */
    private void adjustLoudness(LoudnessBias loudnessBias, JSONObject json) {
        if (loudnessBias == null || json == null) {
            CompatHelper.logDebug("adjustLoudness", " params is error");
            return;
        }
        float lie_bias = loudnessBias.getLieBias();
        float smart_lu_offset = lie_bias;
        if (loudnessBias.getAgeLoudnessBias() != -404f) {
            smart_lu_offset += loudnessBias.getAgeLoudnessBias();
        }
        CompatHelper.logInfo("adjustLoudness", " lie_bias:" + loudnessBias.getLieBias() + " Age_loudness_bias:" + loudnessBias.getAgeLoudnessBias() + " smart_lu_offset:" + smart_lu_offset);
        try {
            json.put("smart_lu_offset", smart_lu_offset);
        } catch (JSONException e) {
            // In applyConfig this RuntimeException is caught by the surrounding catch, which then
            // skips assigning the enriched string.
            throw new RuntimeException(e);
        }
    }

    /**
     * True when the loudness strategy flag is on, or when the scene offset flag is on and the
     * config has a nonzero scene_loudness_offset; with the scene flag off the offset is never
     * read.
     */
    private boolean shouldAdjustLoudness(Map<String, Object> params) {
        return AbTestConfig.isLoudnessStrategyEnabled() || (AbTestConfig.isSceneLoudnessOffsetEnabled() && ((int) params.get("scene_loudness_offset") != 0));
    }

    @Override
    public @Nullable Map<String, String> getDebugInfo() {
        return this.strategyResults;
    }

    @Override
    public @Nullable Map<String, String> getNetworkInfo() {
        return this.strategyResults;
    }

    /**
     * Per-play entry point: applies the volume-balance switch, resets diagnostics, reads the
     * config map, then sets engine options for music-volume data or else by the A/B audio strategy
     * type. It returns early with no engine, when volume balance is to be skipped, after the music
     * path, and on strategy 3's bypass.
     */
    @Override
    public void applyConfig(@NonNull Map<String, Object> config) {
        // get engine
        PlayerEngine engine = this.player.getEngine();
        if (engine == null) return;
        // Pushed before the skip check, so the switch reaches the engine even when the rest is
        // skipped.
        engine.setIntOption(329, this.player.getIntOptions().get(28));
        Object dash = config.get("header_dashinfo");
        DashInfo dashInfo = dash instanceof DashInfo ? (DashInfo) dash : null;
        boolean isDash = PlayerUtils.isDashInfo(dashInfo);
        // clear all results in 'strategyResults' map, before adjustment
        strategyResults.clear();
        // default loudness values
        strategyResults.put("loudness", "-1");
        strategyResults.put("target_loudness", "-1");
        if (LazyInitManager.instance.shouldSkipVolumeBalance()) {
            SimRadar.keyScan("CBOF", "[VolumeBalance] EngineVolumeBalanceHelper onPrepareBeforePlay skip");
            return;
        }
        // Each config value is taken only when present with the expected boxed type; otherwise the
        // default shown stays, with Float.MIN_VALUE marking an absent float.
        float loudTarget = 0;
        if (null != config.get("volume_loud_target") && config.get("volume_loud_target") instanceof Float) {
            loudTarget = (float) config.get("volume_loud_target");
        }
        int ability = -1;
        if (null != config.get("playback_ability") && config.get("playback_ability") instanceof Integer) {
            ability = (int) config.get("playback_ability");
        }
        String graphJsonStr = "";
        if (null != config.get("graph_json") && config.get("graph_json") instanceof String) {
            graphJsonStr = (String) config.get("graph_json");
        }
        String enableLocalEq = "";
        if (null != config.get("audio_route") && config.get("audio_route") instanceof String) {
            enableLocalEq = (String) config.get("audio_route");
        }
        int enable_sami_sdk_ab = -1;
        if (null != config.get("enable_sami_sdk_ab") && config.get("enable_sami_sdk_ab") instanceof Integer) {
            enable_sami_sdk_ab = (int) config.get("enable_sami_sdk_ab");
        }
        float musicVolumeTargetLoudness = Float.MIN_VALUE;
        if (null != config.get("music_volume_target_loudness") && config.get("music_volume_target_loudness") instanceof Float) {
            musicVolumeTargetLoudness = (float) config.get("music_volume_target_loudness");
        }
        float loudness = Float.MIN_VALUE;
        float peak = Float.MIN_VALUE;
        String musicVolumeInfo = null;
        if (null != config.get("music_volume_info")) {
            musicVolumeInfo = config.get("music_volume_info").toString();
            try {
                JSONObject musicVolumeJson = new JSONObject(musicVolumeInfo);
                // 1.4E-45f equals Float.MIN_VALUE, so a missing Loudness or Peak key keeps the
                // sentinel; a parse failure is only printed and also keeps it.
                loudness = (float) musicVolumeJson.optDouble("Loudness", 1.4E-45f);
                peak = (float) musicVolumeJson.optDouble("Peak", 1.4E-45f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Music-volume mode needs all three values present; a single missing one sends the call to
        // the audio strategy branches.
        boolean isMusicVolume = (peak != Float.MIN_VALUE) && (loudness != Float.MIN_VALUE) && (musicVolumeTargetLoudness != Float.MIN_VALUE);

        // These two are unboxed with no type check, so the config must hold Float values under
        // both keys.
        float loudSrc = (float) config.get("volume_loud_src");
        float loudPeak = (float) config.get("volume_loud_peak");

        AbTestConfig abTestConfig = AbTestConfig.instance;
        int aeType = (abTestConfig.getAeType());
        strategyResults.put("aeType", String.valueOf(aeType));
        c_2 loudNormInfo = (c_2) config.get("header_loud_norm_info");
        // platformLu stays Float.MIN_VALUE when the header has no loud-norm info; it is only
        // compared in strategy 3.
        float platformLu = loudNormInfo != null ? (float) loudNormInfo.c() : Float.MIN_VALUE;
        float releaseTime = abTestConfig.getReleaseTime();
        float lookAheadTime = abTestConfig.getLookAheadTime();
        String aeConfigJsonStr = abTestConfig.getAeConfigJson();
        CompatHelper.logPlain("VolumeUnity", "libra aeConfigJson: " + aeConfigJsonStr);
        // jsonParser supplies the VolumeInfo used by strategies 2 and 3 and the shared tail, and
        // the loudness bias added to the AE config below.
        JsonParser jsonParser = config.get("meta_info") != null ? (JsonParser) config.get("meta_info") : null;
        VolumeInfo tempVolumeInfo = jsonParser != null ? jsonParser.getVolumeInfo() : null;

        String tempBitrateVolumeInfo = null;
        if (config.get("header_bitrate_volume_info") != null) {
            tempBitrateVolumeInfo = (String) config.get("header_bitrate_volume_info");
        }
        CompatHelper.logPlain("VolumeUnity", "SourceId: " + this.player.getSourceId() + "，" + "volumeInfo: " + tempVolumeInfo + " , ability " + ability + " , bitrateVolumeInfo " + tempBitrateVolumeInfo);
        // improve jsonstr
        try {
            // An empty A/B config starts as an empty object; perf_opt_level, max_peak and the
            // use_eq override are written only when the original string was non-empty, while
            // enable_sami_sdk_ab and smart_lu_offset can still be added. Even an empty object
            // serializes to {}, so the string is non-empty afterwards unless an exception skips
            // the reassignment.
            JSONObject config1;
            if (TextUtils.isEmpty(aeConfigJsonStr)) config1 = new JSONObject();
            else config1 = new JSONObject(aeConfigJsonStr);
            // add perf opt
            if (!TextUtils.isEmpty(aeConfigJsonStr)) config1.put("perf_opt_level", abTestConfig.getPerfOptLevel());
            if (enable_sami_sdk_ab != -1)
                config1.put("enable_sami_sdk_ab", enable_sami_sdk_ab);

            if (isMusicVolume && !TextUtils.isEmpty(aeConfigJsonStr))
                config1.put("max_peak", 100.0);

            // eq stays on only for the speaker route
            if (config1.optInt("use_eq", -1) == 1) {
                // Any route other than speaker, compared case-insensitively, including an absent
                // route left as an empty string, turns use_eq off.
                if (!enableLocalEq.equalsIgnoreCase("speaker")) {
                    if (!TextUtils.isEmpty(aeConfigJsonStr)) {
                        config1.put("use_eq", 0);
                    }
                }
            }
            //add loudness_bias
            adjustLoudness(jsonParser != null ? jsonParser.getLoudnessBias() : null, config1);
            aeConfigJsonStr = config1.toString();
        } catch (Exception e) {
            // On any failure aeConfigJsonStr keeps the raw A/B string without the additions.
            e.printStackTrace();
        }
        // The sentinel is never clamped. Example: a cap of -5 turns loudSrc -3 into -5, while -8
        // stays.
        if (loudSrc != Float.MIN_VALUE && loudSrc > AbTestConfig.instance.getMaxLoudSrc())
            loudSrc = AbTestConfig.instance.getMaxLoudSrc();
        CompatHelper.logPlain("VolumeUnity",
                " ttplayer aeType " + aeType + ", playbackAbility " + ability + ", loudSrc " + loudSrc + ", loudPeak " + loudPeak + ", loudTarget " + loudTarget + ", releaseTime " + releaseTime + ", lookAheadTime " + lookAheadTime + ", aeConfigJson " + aeConfigJsonStr + ", graphJson " + graphJsonStr + ", isMusicVolume " + isMusicVolume + ", musicVolumeInfo " + musicVolumeInfo + ", musicVolumeTargetLoudness " + musicVolumeTargetLoudness + ", platformLu " + platformLu);
        SrDebugHelper.record();
        // The music path uses the music target instead of volume_loud_target and returns before
        // the strategy branches and the shared tail, so options 356, 357 and 360 are not set for
        // music.
        if (isMusicVolume) {
            engine.setIntOption(343, 1);
            engine.setStringOption(355, aeConfigJsonStr);
            engine.setFloatOption(344, adjustLoudTarget(config, musicVolumeTargetLoudness));
            engine.setFloatOption(345, loudness);
            engine.setFloatOption(346, peak);
            return;
        }
        // The type chooses where the target comes from: 0 uses volume_loud_target, 1 the AE config
        // entry for the playback ability, 2 and 3 the AE config rewritten by adjustAeConfig. Dash
        // sources skip the source loudness and peak options; non-dash sources need a loudSrc
        // value.
        int audioStrategyType = abTestConfig.getAudioStrategyType();
        if (audioStrategyType == 0) {
            CompatHelper.logPlain("VolumeUnity", " audioStrategyType 0");
            // Strategy 0 sets nothing when the config target is 0.
            if (loudTarget != 0) {
                if (isDash) {
                    engine.setIntOption(343, aeType);
                    engine.setFloatOption(344, adjustLoudTarget(config, loudTarget));
                    engine.setFloatOption(348, (float) releaseTime);
                    engine.setFloatOption(349, (float) lookAheadTime);
                    if (!TextUtils.isEmpty(aeConfigJsonStr))
                        engine.setStringOption(355, aeConfigJsonStr);
                    CompatHelper.logPlain("VolumeUnity", " vid or dash set loudTarget " + loudTarget);
                } else if (loudSrc != Float.MIN_VALUE) {
                    // The diagnostics record the target before adjustLoudTarget; that helper
                    // overwrites target_loudness only when one of its offset paths runs.
                    strategyResults.put("loudness", "" + loudSrc);
                    strategyResults.put("target_loudness", "" + loudTarget);
                    engine.setIntOption(343, aeType);
                    engine.setFloatOption(345, (float) loudSrc);
                    engine.setFloatOption(346, (float) loudPeak);
                    engine.setFloatOption(344, adjustLoudTarget(config, loudTarget));
                    engine.setFloatOption(348, (float) releaseTime);
                    engine.setFloatOption(349, (float) lookAheadTime);
                    if (!TextUtils.isEmpty(aeConfigJsonStr))
                        engine.setStringOption(355, aeConfigJsonStr);
                    CompatHelper.logPlain("VolumeUnity", " mp4 set loudTarget " + loudTarget);
                } else {
                    CompatHelper.logPlain("VolumeUnity", "loudSrc and loudPeak null");
                }
            }
        } else if (audioStrategyType == 1) {
            CompatHelper.logPlain("VolumeUnity", " audioStrategyType 1");
            if (isDash) {
                engine.setIntOption(343, aeType);
            } else if (loudSrc != Float.MIN_VALUE) {
                strategyResults.put("loudness", "" + loudSrc);
                strategyResults.put("target_loudness", "" + loudTarget);
                engine.setIntOption(343, aeType);
                engine.setFloatOption(345, (float) loudSrc);
                engine.setFloatOption(346, (float) loudPeak);
            } else {
                CompatHelper.logPlain("VolumeUnity", "loudSrc and loudPeak null");
            }
            // Neither the target nor the AE config is set for a non-dash source without loudSrc.
            if (isDash || loudSrc != Float.MIN_VALUE) {
                if (!TextUtils.isEmpty(aeConfigJsonStr)) {
                    // The ability-based target is read from the enriched string, which strategy 1
                    // passes on without adjustAeConfig.
                    float targetLU = calculateTargetLu(aeConfigJsonStr, ability);
                    CompatHelper.logPlain("VolumeUnity", " vid or dash set loudTarget " + targetLU);
                    engine.setFloatOption(344, adjustLoudTarget(config, targetLU));
                    engine.setStringOption(355, aeConfigJsonStr);
                }
            }
        } else if (audioStrategyType == 2) {
            CompatHelper.logPlain("VolumeUnity", " audioStrategyType 2");
            if (isDash) {
                engine.setIntOption(343, aeType);
            } else if (loudSrc != Float.MIN_VALUE) {
                strategyResults.put("loudness", "" + loudSrc);
                strategyResults.put("target_loudness", "" + loudTarget);
                engine.setIntOption(343, aeType);
                engine.setFloatOption(345, (float) loudSrc);
                engine.setFloatOption(346, (float) loudPeak);
            } else {
                CompatHelper.logPlain("VolumeUnity", "loudSrc and loudPeak null");
            }

            if (isDash || loudSrc != Float.MIN_VALUE) {
                if (!TextUtils.isEmpty(aeConfigJsonStr)) {
                    aeConfigJsonStr = adjustAeConfig(config, aeConfigJsonStr);
                    engine.setStringOption(355, aeConfigJsonStr);
                }
                // Dynamics settings from the meta VolumeInfo are applied only for a source channel
                // of at least 1.
                if (tempVolumeInfo != null && tempVolumeInfo.getSourceChannel() >= 1) {
                    engine.setFloatOption(350, tempVolumeInfo.getLufsConfig());
                    engine.setFloatOption(351, tempVolumeInfo.getThreshold());
                    engine.setFloatOption(352, tempVolumeInfo.getAttackTime());
                    engine.setFloatOption(353, tempVolumeInfo.getReleaseTime());
                    engine.setFloatOption(354, tempVolumeInfo.getRatio());
                }
            }
        } else if (audioStrategyType == 3) {
            CompatHelper.logPlain("VolumeUnity", " audioStrategyType 3");
            // When the platform loudness already equals the target for this ability, effect switch
            // 329 is turned off and the method returns, skipping the shared tail.
            if (abTestConfig.isBypassOnPlatformLuMatch()) {
                if (platformLu == calculateTargetLu(aeConfigJsonStr, ability)) {
                    engine.setIntOption(329, 0);
                    CompatHelper.logPlain("VolumeUnity", "bypass audio effect");
                    return;
                }
            }
            engine.setIntOption(343, aeType);
            if (!TextUtils.isEmpty(aeConfigJsonStr)) {
                aeConfigJsonStr = adjustAeConfig(config, aeConfigJsonStr);
                engine.setStringOption(355, aeConfigJsonStr);
            }
            // The graph JSON is set even when empty, since an empty string is its default.
            engine.setStringOption(361, graphJsonStr);
            if (isDash) {
                CompatHelper.logPlain("VolumeUnity", " vid or dash ");
            } else if (loudSrc != Float.MIN_VALUE) {
                strategyResults.put("loudness", "" + loudSrc);
                engine.setFloatOption(345, (float) loudSrc);
                engine.setFloatOption(346, (float) loudPeak);
            } else {
                CompatHelper.logPlain("VolumeUnity", "loudSrc and loudPeak null");
            }

            if (isDash || loudSrc != Float.MIN_VALUE) {
                if (!TextUtils.isEmpty(aeConfigJsonStr)) {
                }

                if (tempVolumeInfo != null && tempVolumeInfo.getSourceChannel() >= 1) {
                    engine.setFloatOption(350, tempVolumeInfo.getLufsConfig());
                    engine.setFloatOption(351, tempVolumeInfo.getThreshold());
                    engine.setFloatOption(352, tempVolumeInfo.getAttackTime());
                    engine.setFloatOption(353, tempVolumeInfo.getReleaseTime());
                    engine.setFloatOption(354, tempVolumeInfo.getRatio());
                }
            }
        }

        // Shared tail for every type except -1, including types outside 0 to 3 that matched no
        // branch above. Bitrate volume info takes precedence over the meta volume JSON for option
        // 360.
        if (audioStrategyType != -1) {
            engine.setIntOption(356, tempVolumeInfo != null ? tempVolumeInfo.getSourceChannel() : 0);
            engine.setIntOption(357, ability);
            // setup bitrate volume info
            if (!TextUtils.isEmpty(tempBitrateVolumeInfo)) {
                CompatHelper.logPlain("VolumeUnity", "set bitrate volume info json");
                engine.setStringOption(360, tempBitrateVolumeInfo);
            } else if (tempVolumeInfo != null && !TextUtils.isEmpty(tempVolumeInfo.getVolumeInfoJson())) {
                if (AbTestConfig.isVolumeChangeInfoEnabled()) {
                    engine.setStringOption(360, buildVolumeInfoJson(tempVolumeInfo));
                } else {
                    engine.setStringOption(360, tempVolumeInfo.getVolumeInfoJson());
                }
            }
            // Runs last, so a meta flag disabling the effect overrides the effect type set by any
            // branch, and the diagnostics report 0.
            if (tempVolumeInfo != null && tempVolumeInfo.isAeDisabled()) {
                engine.setIntOption(343, 0);
                strategyResults.put("aeType", "0");
            }
        }
    }

    /**
     * Pushes the switch and gains on each state change, unless there is no engine or volume
     * balance is to be skipped.
     */
    @Override
    public void notifyStateChange() {
        PlayerEngine engine = this.player.getEngine();
        if (engine == null) return;
        if (LazyInitManager.instance.shouldSkipVolumeBalance()) {
            SimRadar.keyScan("CBOF", "[VolumeBalance] EngineVolumeBalanceHelper onAfterEnsurePlayer skip");
            return;
        }
        applyVolumeEffectOptions(engine);
    }
}
