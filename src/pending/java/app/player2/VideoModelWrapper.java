/*
 * Adapts an engine VideoModel to the VideoModelHolder interface used by the resolution code.
 * Construction records each stream entry in the shared ResolutionCache. updateFromJson can later
 * replace the wrapped model from a PlayerConfig, and the query methods read resolution, bitrate
 * and file-hash data from whichever model is current. AbTestConfig flags choose between
 * alternative build and listing paths and decide whether results are sorted.
 */
package app.player2;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import cache.ResolutionCache;
import cache.ResolutionCacheKey;
import app.compat.CompatHelper;
import app.prefs.AbTestConfig;
import resolution.Resolution2;
import resolution.VideoModelHolder;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.android.ugc.playerkit.simapicommon.model.SimModelBuilder;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoModelWrapper implements VideoModelHolder {
    /**
     * Set by the constructor and replaced only after a successful rebuild in updateFromMap or
     * updateFromJson; getTag hands it out as is.
     */
    private VideoModel videoModel;

    public VideoModelWrapper(VideoModel model) {
        videoModel = model;
        if (videoModel != null) {
            VideoRef ref = videoModel.getVideoRef();
            // Entries are cached only when the ref has a non-empty video id, since every cache
            // entry is filed under that id.
            if (ref != null && !TextUtils.isEmpty(ref.mVideoId)) {
                List<VideoInfo> videoInfos = ref.getVideoInfoList();
                if (videoInfos != null && videoInfos.size() > 0) {
                    for (VideoInfo item : videoInfos) {
                        ResolutionCacheKey key = new ResolutionCacheKey.Video(
                                item.getResolution().toString(VideoRef.TYPE_VIDEO));
                        ResolutionCache.INSTANCE.put(item.mFileHash, ref.mVideoId,
                                item.mBitrate, item.mSize, key);
                    }
                }

                // The list read under key 234 is cached with Audio keys built from the TYPE_AUDIO
                // resolution string, mirroring the video loop above.
                List<VideoInfo> audioInfos = ref.getValueList(234);
                if (audioInfos != null && audioInfos.size() > 0) {
                    for (VideoInfo item : audioInfos) {
                        ResolutionCacheKey key = new ResolutionCacheKey.Audio(
                                item.getResolution().toString(VideoRef.TYPE_AUDIO));
                        ResolutionCache.INSTANCE.put(item.mFileHash, ref.mVideoId,
                                item.mBitrate, item.mSize, key);
                    }
                }
            }
        }
    }

    private List<Pair<Resolution2, Integer>> buildResolutionPairs() {
        List<Pair<Resolution2, Integer>> result = new ArrayList<>();
        VideoRef ref = videoModel == null ? null : videoModel.getVideoRef();
        if (ref == null) return result;

        List<VideoInfo> videoInfos = ref.getVideoInfoList();
        List<VideoInfo> audioInfos = ref.getValueList(234);
        if (videoInfos == null || videoInfos.isEmpty()) return result;

        // Only the first entry of the key 234 list is used, and its key 3 value is added to each
        // video entry's value. Example: video values 1000 and 2000 with a first audio value of 128
        // give pairs carrying 1128 and 2128.
        VideoInfo audioInfo = audioInfos == null || audioInfos.isEmpty() ? null : audioInfos.get(0);
        for (VideoInfo item : videoInfos) {
            // Null entries and entries whose media type is not TYPE_VIDEO are skipped, and this
            // path never sorts.
            if (item != null && item.getMediatype() == VideoRef.TYPE_VIDEO) {
                int bitrate = item.getValueInt(3);
                if (audioInfo != null) {
                    bitrate += audioInfo.getValueInt(3);
                }

                Pair<Resolution2, Integer> pair = new Pair<>(
                        ResolutionMapper.INSTANCE.toResolutionType(item.getResolution()), bitrate);
                result.add(pair);
            }
        }
        return result;
    }

    /**
     * Descending order: for seconds of 1000 and 2000 it returns 1000, so the 2000 pair sorts
     * first.
     */
    private static int compareByScore(Pair<Resolution2, Integer> p1, Pair<Resolution2, Integer> p2) {
        return p2.second - p1.second;
    }

    /**
     * Same descending rule, applied to BitRateModel.getBitRate.
     */
    private static int compareByBitrate(Pair<Resolution2, BitRateModel> p1,
                                        Pair<Resolution2, BitRateModel> p2) {
        return p2.second.getBitRate() - p1.second.getBitRate();
    }

    private void updateFromMap(PlayerConfig playerConfig,
                               List<BitRateModel> bitRateList,
                               List<SimAudioBitrate> audioList) {
        Map<String, Object> config = SimModelBuilder.INSTANCE.buildMap(playerConfig, bitRateList, audioList);
        // A null or empty map leaves the current model untouched.
        if (config == null || config.isEmpty()) return;

        VideoModel model = new VideoModel();
        try {
            model.initWithMap(config);
            // Assigned only after initWithMap returns, so a failed init is logged and the previous
            // model stays in use.
            videoModel = model;
        } catch (Throwable e) {
            String message = e.getMessage();
            CompatHelper.logDebug("VideoModelImpl", "updateVideoModel " + message);
        }
    }

    @Override
    public void updateFromJson(PlayerConfig playerConfig,
                               List<BitRateModel> bitRateList,
                               List<SimAudioBitrate> audioList) {
        // The map flag routes to updateFromMap. Otherwise the same rebuild goes through a JSON
        // string: an empty string leaves the model unchanged, and parse or init failures are
        // logged while the old model is kept.
        if (AbTestConfig.isMapModelEnabled()) {
            updateFromMap(playerConfig, bitRateList, audioList);
            return;
        }

        String json = SimModelBuilder.INSTANCE.buildJson(playerConfig, bitRateList, audioList);
        if (TextUtils.isEmpty(json)) return;

        VideoModel model = new VideoModel();
        try {
            model.initWithJson(new JSONObject(json));
            videoModel = model;
        } catch (Throwable e) {
            String message = e.getMessage();
            CompatHelper.logDebug("VideoModelImpl", "updateVideoModel " + message);
        }
    }

    @Override
    public List<Pair<Resolution2, Integer>> getResolutionPairs() {
        // The flagged path returns audio-summed, video-only pairs unsorted, ignoring the
        // skip-audio and sort options used below.
        if (AbTestConfig.isResolutionPairsEnabled()) {
            return buildResolutionPairs();
        }

        List<Pair<Resolution2, Integer>> result = new ArrayList<>();
        VideoRef ref = videoModel == null ? null : videoModel.getVideoRef();
        if (ref != null) {
            List<VideoInfo> videoInfos = ref.getVideoInfoList();
            if (videoInfos != null && videoInfos.size() > 0) {
                for (VideoInfo item : videoInfos) {
                    // Non-video entries are dropped only when the skip-audio option is on, and no
                    // audio value is added on this path.
                    if (item.getMediatype() != VideoRef.TYPE_VIDEO && AbTestConfig.options.isSkipAudioEnabled()) {
                        continue;
                    }
                    int bitrate = item.getValueInt(3);
                    Pair<Resolution2, Integer> pair = new Pair<>(
                            ResolutionMapper.INSTANCE.toResolutionType(item.getResolution()), bitrate);
                    result.add(pair);
                }
            }
        }
        if (AbTestConfig.options.isSortEnabled()) {
            Collections.sort(result, (p1, p2) -> compareByScore(p1, p2));
        }
        return result;
    }

    @Override
    public Pair<Resolution2, String> getResolutionByBitrate(int bitrate) {
        Pair<Resolution2, String> empty = new Pair<>(Resolution2.Undefine, "");
        VideoRef ref = videoModel == null ? null : videoModel.getVideoRef();
        if (ref != null) {
            List<VideoInfo> videoInfos = ref.getVideoInfoList();
            if (videoInfos != null && videoInfos.size() > 0) {
                // Linear scan over all entries of any media type; the first whose key 3 value
                // equals the argument wins and is paired with its key 18 string. With no match the
                // result is (Undefine, "").
                for (VideoInfo item : videoInfos) {
                    int bitrateVal = item.getValueInt(3);
                    if (bitrateVal == bitrate) {
                        Pair<Resolution2, String> result = new Pair<>(
                                ResolutionMapper.INSTANCE.toResolutionType(
                                        item.getResolution()), item.getValueStr(18));
                        return result;
                    }
                }
            }
        }
        return empty;
    }

    @Override
    public Resolution2 findBestResolution(Resolution2 resolution) {
        // Round-trips through the engine's resolution type: the requested value is mapped to the
        // engine enum, TTVideoEngine picks from the current model, and the answer is mapped back.
        return ResolutionMapper.INSTANCE.toResolutionType(
                TTVideoEngine.findBestResolution(videoModel,
                        ResolutionMapper.INSTANCE.toResolution(resolution), 1));
    }

    @Override
    public List<Pair<Resolution2, BitRateModel>> getBitrateInfos() {

        List<Pair<Resolution2, BitRateModel>> result = new ArrayList<>();
        VideoRef ref = videoModel == null ? null : videoModel.getVideoRef();
        if (ref != null) {
            List<VideoInfo> videoInfos = ref.getVideoInfoList();
            if (videoInfos != null && videoInfos.size() > 0) {
                for (VideoInfo item : videoInfos) {
                    if (item.getMediatype() != VideoRef.TYPE_VIDEO && AbTestConfig.options.isSkipAudioEnabled()) {
                        continue;
                    }

                    // Each BitRateModel takes its bitrate from key 3, its size from key 41 and its
                    // file hash from key 18 of the entry.
                    BitRateModel bitrate = new BitRateModel();
                    bitrate.setBitRate(item.getValueInt(3));
                    bitrate.setSize(item.getValueInt(41));
                    bitrate.setFileHash(item.getValueStr(18));
                    Pair<Resolution2, BitRateModel> pair = new Pair<>(
                            ResolutionMapper.INSTANCE.toResolutionType(item.getResolution()), bitrate);
                    result.add(pair);
                }
            }
        }
        // Sorted descending by bitrate only when the sort option is on; otherwise entries keep the
        // engine list order.
        if (AbTestConfig.options.isSortEnabled()) {
            Collections.sort(result, (p1, p2) -> compareByBitrate(p1, p2));
        }
        return result;
    }

    @Override
    public Object getTag() {
        // Returns the live model, which VideoModelUtils casts back to VideoModel.
        return videoModel;
    }

    @Nullable
    @Override
    public String getVideoId() {
        // Null when there is no model or the model has no VideoRef.
        return videoModel != null && videoModel.getVideoRef() != null ?
                videoModel.getVideoRef().mVideoId : null;
    }
}
