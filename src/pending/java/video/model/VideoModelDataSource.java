/*
 * Configures a video player from a play source. It converts the source's video data into a
 * VideoModel, records its bitrates as JSON, hands the model to the player, then sets resolution
 * and stream keys by one of three paths. addBitrateInfo and getAudioTrackInfos read fields that
 * configPlayer sets, so they yield null until it has run.
 */
package video.model;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player2.ResolutionMapper;
import engine.VideoModelConverter;
import engine.VideoPlayer;

import logging.PlayerLog;

import media.PlaySource;
import media.TrackType;

import org.json.JSONArray;

import settings.PlayerSettings;

import stream.AudioTrackInfo;
import stream.Bitrate;
import stream.VideoData;

/**
 * DataSource 实现，从 VideoModel 中获取数据并配置到播放器中
 */
public class VideoModelDataSource extends ApiFactory {
    /**
     * Set only at the end of configPlayer, after all options are applied, so a throw partway
     * through leaves the previous model in place.
     */
    private VideoModel videoModel = null;

    /**
     * JSON array text of bitrate names from the latest configPlayer call; null before the first.
     */
    private String bitrateJson;

    /**
     * Returns the int field of the first audio entry whose string field equals
     * source.audioTrackKey. It returns -1 when that key is empty, the model is null or nothing
     * matches.
     */
    private int findAudioInfoId(@NonNull PlaySource source, VideoModel videoModel) {
        int audioInfoId = -1;
        if (!TextUtils.isEmpty(source.audioTrackKey) && videoModel != null) {
            List<VideoInfo> videoInfoList = videoModel.getVideoInfoList();
            for (VideoInfo info : videoInfoList) {
                if (info != null && info.getMediatype() == VideoRef.TYPE_AUDIO) {
                    if (source.audioTrackKey.equals(info.getValueStr(28))) {
                        audioInfoId = info.getValueInt(42);
                        PlayerLog.debug("getAudioId", "audio infoId " + audioInfoId);
                        break;
                    }
                }
            }
        }
        return audioInfoId;
    }

    /**
     * An explicit bitrate from the source is mapped directly; otherwise the engine picks a
     * resolution from the model, given H_High.
     */
    private Resolution selectResolution(@NonNull PlaySource source,
                                        VideoModel videoModel) {
        Resolution resolution;
        if (source.bitrate != null) {
            resolution = ResolutionMapper.INSTANCE.toResolution(source.bitrate);
        } else {
            resolution = TTVideoEngine.findBestResolution(videoModel,
                    Resolution.H_High, 1);
        }
        return resolution;
    }

    /**
     * Entries with a null bitrate are skipped, so a null or empty list gives "[]" and two non-null
     * bitrates give a two-string array.
     */
    private void buildBitrateJson(@NonNull VideoData source) {
        JSONArray array = new JSONArray();
        List<Pair<Bitrate, Integer>> bitrateInfos = source.getBitrateList();
        if (bitrateInfos != null) {
            for (Pair<Bitrate, Integer> bitrateInfo : bitrateInfos) {
                if (bitrateInfo.first != null) {
                    array.put(bitrateInfo.first.toString());
                }
            }
        }

        bitrateJson = array.toString();
    }

    /**
     * The preferred key is used only when the setting allows it, and it wins over the unique key.
     * Each key goes under its own param id together with the chosen resolution; with neither key,
     * only the resolution is set.
     */
    private void applyResolutionConfig(@NonNull VideoPlayer player,
                                       @NonNull PlaySource source,
                                       VideoModel videoModel) {
        if (!TextUtils.isEmpty(source.preferredKey) && PlayerSettings.isPreferredKeyEnabled()) {
            Map<Integer, String> paramMap = new HashMap<>();
            paramMap.put(15,
                    source.preferredKey);
            // The audio id, which may be -1, is set only when the source names an audio track.
            if (!TextUtils.isEmpty(source.audioTrackKey)) {
                player.setIntOption(675, findAudioInfoId(source, videoModel));
            }
            player.configParams(selectResolution(source, videoModel),
                    paramMap);
        } else if (!TextUtils.isEmpty(source.uniqueKey)) {
            Map<Integer, String> paramMap = new HashMap<>();
            paramMap.put(18,
                    source.uniqueKey);
            if (!TextUtils.isEmpty(source.audioTrackKey)) {
                player.setIntOption(675, findAudioInfoId(source, videoModel));
            }
            player.configParams(selectResolution(source, videoModel),
                    paramMap);
        } else {
            player.configResolution(selectResolution(source, videoModel));
        }
    }

    /**
     * Resolution starts at H_High and is replaced by the source bitrate when one is present. Only
     * without a bitrate does the model's max-cache video entry supply the resolution and unique
     * key.
     */
    private void applyMaxCacheConfig(@NonNull VideoPlayer player,
                                     @NonNull PlaySource source,
                                     VideoModel videoModel) {

        Map<Integer, String> paramMap = new HashMap<>();
        Resolution resolution = Resolution.H_High;
        // The source's unique key is sent only when a bitrate is also given; with a bitrate but no
        // key, the map stays empty.
        if (source.bitrate != null && !TextUtils.isEmpty(source.uniqueKey)) {
            resolution = ResolutionMapper.INSTANCE.toResolution(source.bitrate);
            paramMap.put(18,
                    source.uniqueKey);
        } else if (source.bitrate != null) {
            resolution = ResolutionMapper.INSTANCE.toResolution(source.bitrate);
        } else {
            VideoInfo videoInfo = TTVideoEngine
                    .findMaxCacheInfo(videoModel, VideoRef.TYPE_VIDEO);
            if (videoInfo != null) {
                // A max-cache entry with no resolution keeps H_High but can still supply its key.
                if (videoInfo.getResolution() != null) {
                    resolution = videoInfo.getResolution();
                }
                String unikey = videoInfo.getValueStr(18);
                if (!TextUtils.isEmpty(unikey)) {
                    paramMap.put(18,
                            unikey);
                }
            }
        }
        if (!TextUtils.isEmpty(source.audioTrackKey)) {
            player.setIntOption(675, findAudioInfoId(source, videoModel));
        }
        player.configParams(resolution, paramMap);
    }

    @Override
    public void addBitrateInfo(@NonNull Map<String, String> map) {
        // Stores null until configPlayer has built the JSON.
        map.put("bitrate_set", bitrateJson);
    }

    @Nullable
    @Override
    public List<AudioTrackInfo> getAudioTrackInfos() {
        // Returns null before configPlayer, as opposed to the empty list returned when the model
        // has no usable audio entries.
        if (videoModel == null) {
            return null;
        }

        List<VideoInfo> audioVideoInfos = videoModel.getVideoInfoList();
        List<AudioTrackInfo> audioTrackInfos = new ArrayList<>();
        for (VideoInfo info : audioVideoInfos) {
            if (info != null && info.getMediatype() == VideoRef.TYPE_AUDIO) {
                String track = info.getValueStr(55);
                // Audio entries without this string are left out of the result.
                if (track == null || track.length() == 0) {
                    continue;
                }

                // Only the first element of the string array is kept.
                audioTrackInfos.add(new AudioTrackInfo(
                        TrackType.AUDIO.ordinal(),
                        info.getValueStrArr(16)[0],
                        info.getValueInt(3),
                        track,
                        info.getValueInt(42),
                        info.getValueFloat(39),
                        info.getValueFloat(40),
                        info.getValueStr(15),
                        info.getValueStr(6),
                        null,
                        info.getValueBool(56)
                ));
            }
        }

        return audioTrackInfos;
    }

    @Override
    public void configPlayer(@NonNull VideoPlayer player,
                             String vid,
                             PlaySource source,
                             @NonNull Map<String, Object> patchMap) {
        // These two options are set on every call, before the model is handed over and whatever
        // branch follows.
        player.setIntOption(203, 1);
        player.setIntOption(160, 1);
        VideoModel videoModel = VideoModelConverter.toVideoModel(source.videoData);
        buildBitrateJson(source.videoData);
        player.setVideoModel(videoModel);
        // A custom config bypasses both resolution paths. The max-cache path runs only when its
        // setting is on and the preferred-key setting is off, so the resolution path wins when
        // both settings are on.
        if (source.useCustomConfig) {
            player.setIntOption(29, 1);
            applySoftwareDecode(player, source);
        } else if (PlayerSettings.isMaxCacheEnabled() && !PlayerSettings.isPreferredKeyEnabled()) {
            applyMaxCacheConfig(player, source, videoModel);
        } else {
            applyResolutionConfig(player, source, videoModel);
        }
        player.setIntOption(33,
                1);
        player.setIntOption(17,
                1);
        this.videoModel = videoModel;
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoModelDataSource";
    }
}
