/*
 * Answers portrait lookups, by single key or by group, from one of two sources: an injected smart
 * portrait service, or the metadata of a video found by its id. getPortraits validates the from,
 * type and name parameters and routes to fillFromSmart or fillFromVideo, which write into a fresh
 * result map. addGroupConfig registers group key lists either with the smart service or in the
 * local portraitGroups map. One instance is shared through a lazily created holder, and the smart
 * service is fixed when that instance is built.
 */
package app.player2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;
import label.PlayLabelManager;
import app.media.info.PlayProbDist;
import app.media.info.WatchTimeParams;

import com.ss.android.ugc.aweme.player.sdk.api.IPortraitService;
import com.ss.android.ugc.aweme.player.sdk.api.PortraitProvider;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.config.JsonParser;

public class PortraitService implements PortraitProvider {

    private static final String TAG = "PortraitService";

    /**
     * Never null: the constructor substitutes IPortraitService.EMPTY when no implementation is
     * injected.
     */
    @NonNull
    private final IPortraitService smartService;

    //记录组配置
    @NonNull
    private final Map<String, List<String>> portraitGroups = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes the constructor run once.
     */
    private static class InstanceHolder {
        private static final PortraitProvider INSTANCE = new PortraitService();
    }

    public static PortraitProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PortraitService() {
        IPortraitService portraitService = InjectedConfigManager.getConfig(IPortraitService.class);
        if (portraitService == null) {
            portraitService = IPortraitService.EMPTY;
        }

        CompatHelper.logInfo(TAG, "IPortraitService: " + portraitService);
        smartService = portraitService;
    }

    @Override
    @Nullable
    public String getPortrait(@NonNull String portraitName) {
        // Goes straight to the smart service; video-derived portraits are reachable only through
        // getPortraits.
        String portrait = smartService.getPortrait(portraitName);
        CompatHelper.logInfo(TAG, "getPortraitFromSmart, key->value: " + portraitName + " -> " + portrait);
        return portrait;
    }

    @Override
    @Nullable
    public Map<String, String> getPortraits(@NonNull Map<String, String> param) {
        // The result is a new mutable map, and every early exit returns it empty, so callers get a
        // non-null map despite the annotation.
        Map<String, String> portraits = new HashMap<>();
        if (param == null || param.isEmpty()) {
            CompatHelper.logInfo(TAG, "getPortraits param is null");
            return portraits;
        }

        String from = param.get("from");
        String type = param.get("type");
        String name = param.get("name");
        CompatHelper.logInfo(TAG, "getPortraits param from = " + from + ",type = " + type + ",name = " + name);
        // All three must be non-empty; video_id is checked separately because only the video
        // source needs it.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            CompatHelper.logInfo(TAG, "getPortraits param(type or form or name) is null,please added");
            return portraits;
        }

        // Example: {from=smart, type=one, name=k} yields {k=value} when the service has a
        // non-empty value. A from other than smart or video falls through and returns the empty
        // map.
        if ("smart".equals(from) && smartService != null) {
            fillFromSmart(type, name, portraits);
        } else if ("video".equals(from)) {
            String videoId = param.get("video_id");
            if (TextUtils.isEmpty(videoId)) {
                CompatHelper.logInfo(TAG, "getPortraits param(videoId) is necessary when from equal video");
                return portraits;
            }
            fillFromVideo(type, name, videoId, portraits);
        }

        for (Map.Entry<String, String> entry : portraits.entrySet()) {
            CompatHelper.logInfo(TAG, "getPortraits result portrait = " + entry.getKey() + ",value = " + entry.getValue());
        }

        return portraits;
    }

    @Override
    public void addGroupConfig(@NonNull Map<String, String> param, @NonNull List<String> keys) {
        if (param == null || param.isEmpty() || keys == null || keys.isEmpty()) {
            CompatHelper.logInfo(TAG, "addGroupConfig param is null");
            return;
        }

        String from = param.get("from");
        String groupName = param.get("name");
        CompatHelper.logInfo(TAG, "addGroupConfig param from = " + from + ",name = " + groupName);
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(groupName)) {
            CompatHelper.logInfo(TAG, "addGroupConfig param(form or name) is null");
            return;
        }

        // Copied before storing, so later changes to the caller's list do not alter the registered
        // group.
        List<String> newKeys = new ArrayList<>(keys);
        for (String key : keys) {
            CompatHelper.logInfo(TAG, "addGroupConfig group name = " + groupName + ",key = " + key);
        }

        // A repeated video group name replaces the earlier key list. For smart, the list goes to
        // the service's updatePortraitGroup.
        if (smartService != null && "smart".equals(from)) {
            smartService.updatePortraitGroup(groupName, newKeys);
        } else if ("video".equals(from)) {
            portraitGroups.put(groupName, newKeys);
        }

    }

    /**
     * 从smart中获取
     *
     * @param type      one or group
     * @param name      具体的一个key或者一组key的group
     */
    private void fillFromSmart(String type, String name, Map<String, String> portraits) {
        if (smartService == null || TextUtils.isEmpty(type) ||
                TextUtils.isEmpty(name) || portraits == null) {
            CompatHelper.logInfo(TAG, "fillPortraitsFromSmart param is null");
            return;
        }

        // "one" reads a single key and stores it under that key only if it is non-empty. "group"
        // merges the service's whole map for that group name. Any other type adds nothing.
        if ("one".equals(type)) {
            String value = smartService.getPortrait(name);
            if (!TextUtils.isEmpty(value)) {
                portraits.put(name, value);
            }
        } else if (type.equals("group")) {
            Map<String, String> groupMap = smartService.fetchPortraits(name);
            if (groupMap != null && !groupMap.isEmpty()) {
                portraits.putAll(groupMap);
            }
        }
    }

    /**
     * 从视频中获取
     *
     * @param type      one or group
     * @param name      具体的一个key或者一组key的group
     */
    private void fillFromVideo(String type, String name, String videoId, Map<String, String> portraits) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(videoId) || portraits == null) {
            CompatHelper.logInfo(TAG, "fillPortraitsFromVideo param is null");
            return;
        }

        // The config must exist even though only video_business_value reads it; the other names
        // fetch it again through getMetaInfo.
        PlayerConfig playerConfig = PlayLabelManager.getMediaManager().findByVid(videoId);
        if (playerConfig == null) {
            CompatHelper.logInfo(TAG, "getMetaInfoByVid not find media in list,videoId = " + videoId);
            return;
        }

        // The requested name selects a preset whose output keys differ from the name; for example,
        // play_time_prob_dist fills gamma, beta and eta. Unknown names add nothing.
        if ("one".equals(type)) {//"play_time_prob_dist", "estimate_posterior_watch_time", "video_business_value"
            if ("play_time_prob_dist".equals(name)) {
                JsonParser parser = getMetaInfo(videoId);
                if (parser == null) {
                    CompatHelper.logInfo(TAG, "fillPortraitsFromVideo do not find meta info,vid = " + videoId);
                    return;
                }

                PlayProbDist playProbDist = parser.getPlayProbDist();
                if (playProbDist != null) {
                    portraits.put("gamma", playProbDist.getGamma());
                    portraits.put("beta", playProbDist.getBeta());
                    portraits.put("eta", playProbDist.getEta());
                }
                // Returns even when the parsed meta has no distribution, leaving the map
                // unchanged.
                return;
            }

            if ("estimate_posterior_watch_time".equals(name)) {
                JsonParser parser = getMetaInfo(videoId);
                if (parser == null) {
                    CompatHelper.logInfo(TAG, "fillPortraitsFromVideo do not find meta info,vid = " + videoId);
                    return;
                }

                WatchTimeParams params = parser.getWatchTimeParams();
                if (params != null) {
                    portraits.put("paramA", params.getParamA());
                    portraits.put("paramB", params.getParamB());
                    portraits.put("paramC", params.getParamC());
                    portraits.put("paramD", params.getParamD());
                    // The threshold is converted with String.valueOf, and businessValue below by
                    // string concatenation, because the map holds only strings.
                    portraits.put("threshold", String.valueOf(params.getThreshold()));
                }
                return;
            }

            if ("video_business_value".equals(name)) {
                portraits.put("businessValue", playerConfig.getBusinessValue() + "");
                return;
            }
        } else if ("group".equals(type)) {
            portraitGroups.containsKey(name);
        }
    }


    /**
     * Returns null when the id is empty, no config matches it, or its meta string is empty;
     * otherwise JsonParser parses the meta.
     */
    private JsonParser getMetaInfo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }

        PlayerConfig playerConfig = PlayLabelManager.getMediaManager().findByVid(videoId);
        if (playerConfig == null) {
            CompatHelper.logInfo(TAG, "getMetaInfoByVid not find media in list,videoId = " + videoId);
            return null;
        }

        if (TextUtils.isEmpty(playerConfig.getMeta())) {
            CompatHelper.logInfo(TAG, "getMetaInfoByVid media meta is null,videoId = " + videoId);
            return null;
        }

        return JsonParser.parse(playerConfig.getMeta());
    }

}
