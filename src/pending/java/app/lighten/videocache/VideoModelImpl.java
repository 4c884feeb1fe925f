/*
 * Wraps an engine VideoModel so the player layer can read resolutions, bitrates and per-bitrate
 * strings from it. Building it registers every video and audio stream with the shared resolution
 * cache. updateModel later swaps in a model rebuilt from the player config and bitrate lists.
 * Experiment flags from AbTestConfig pick the model build path, switch to a video-plus-audio
 * bitrate list, filter non-video entries and sort lists by descending bitrate. Readers work on
 * whatever model is current and return empty lists, an Undefine pair or null when the model or its
 * reference is absent.
 */
package app.lighten.videocache;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.android.ugc.playerkit.simapicommon.model.SimModelBuilder;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import app.compat.CompatHelper;

import app.prefs.AbTestConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mediacache.ResolutionCache;
import mediacache.ResolutionKey;

import org.json.JSONObject;

import simapi.Resolution2;
import simapi.VideoModelHolder;

public class VideoModelImpl implements VideoModelHolder {

	/**
	 * Current model. It may be null, and updateModel replaces it only after a successful build.
	 */
	private VideoModel videoModel;

	public VideoModelImpl(VideoModel videoModel) {
		this.videoModel = videoModel;
		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			// Cache registration needs a non-empty video id. Each entry stores file hash, video
			// id, bitrate and size under a key built from the resolution name.
			if (videoRef != null && !TextUtils.isEmpty(videoRef.mVideoId)) {
				List<VideoInfo> infoList = videoRef.getVideoInfoList();
				if (infoList != null && infoList.size() > 0) {
					for (VideoInfo info : infoList) {
						ResolutionCache.INSTANCE.put(
								info.mFileHash,
								videoRef.mVideoId,
								info.mBitrate,
								info.mSize,
								new ResolutionKey.VideoKey(info.getResolution().toString(VideoRef.TYPE_VIDEO))
						);
					}
				}
				// Entries from the list read with key 234 are registered with audio keys;
				// buildResolutionList takes its audio entry from the same list.
				infoList = videoRef.getValueList(234);
				if (infoList != null && infoList.size() > 0) {
					for (VideoInfo info : infoList) {
						ResolutionCache.INSTANCE.put(
								info.mFileHash,
								videoRef.mVideoId,
								info.mBitrate,
								info.mSize,
								new ResolutionKey.AudioKey(info.getResolution().toString(VideoRef.TYPE_AUDIO))
						);
					}
				}
			}
		}
	}

	@Override
	public void updateModel(PlayerConfig config,
							List<BitRateModel> bitrates,
							List<SimAudioBitrate> audioBitrates) {
		// Either path builds a fresh model and assigns it only if initialization succeeds. Empty
		// input or a thrown error leaves the previous model in place, and errors are only logged
		// at debug level.
		if (AbTestConfig.useMapModel()) {
			updateFromMap(config, bitrates, audioBitrates);
		} else {
			String json = SimModelBuilder.INSTANCE.buildJson(config, bitrates, audioBitrates);
			if (!TextUtils.isEmpty(json)) {
				VideoModel videoModel = new VideoModel();
				try {
					videoModel.initWithJson(new JSONObject(json));
					this.videoModel = videoModel;
				} catch (Throwable e) {
					CompatHelper.logDebug("VideoModelImpl", "updateVideoModel " + e.getMessage());
				}
			}
		}
	}

	private void updateFromMap(PlayerConfig config,
							   List<BitRateModel> bitrates,
							   List<SimAudioBitrate> audioBitrates) {
		Map<String, Object> map = SimModelBuilder.INSTANCE.buildMap(config, bitrates, audioBitrates);
		if (map != null && !map.isEmpty()) {
			VideoModel videoModel = new VideoModel();
			try {
				videoModel.initWithMap(map);
				this.videoModel = videoModel;
			} catch (Throwable e) {
				CompatHelper.logDebug("VideoModelImpl", "updateVideoModel " + e.getMessage());
			}
		}
	}

	@Override
	public List<Pair<Resolution2, Integer>> getResolutions() {
		// Pairs each video entry's resolution with the value read by key 3, the same value
		// getBitrateList stores as bitrate.
		if (AbTestConfig.useProtoModel()) {
			return buildResolutionList();
		}

		List<Pair<Resolution2, Integer>> resolutions = new ArrayList<>();
		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfos = videoRef.getVideoInfoList();
				if (videoInfos != null && videoInfos.size() > 0) {
					for (VideoInfo videoInfo : videoInfos) {
						// With the media-type filter on, non-video entries are skipped; with it
						// off, every entry is listed.
						if (videoInfo.getMediatype() != VideoRef.TYPE_VIDEO &&
								AbTestConfig.INSTANCE.isMediaTypeFilterEnabled()) {//带媒体类型能力
							continue;
						}
						int bitrate = videoInfo.getValueInt(3);
						Pair pair = new Pair(UrlHelper.INSTANCE.fromEngineResolution(videoInfo.getResolution()), bitrate);
						resolutions.add(pair);
					}
				}
			}
		}
		// compareByCount returns o2 minus o1, so 800 and 1200 sort as 1200 then 800.
		if (AbTestConfig.INSTANCE.isBitrateSortEnabled()) {
			Collections.sort(resolutions, (o1, o2) -> {
				return compareByCount(o1, o2);
			});
		}
		return resolutions;
	}

	// 视频码率加上第一条音频码率
	private List<Pair<Resolution2, Integer>> buildResolutionList() {
		List<Pair<Resolution2, Integer>> resolutions = new ArrayList<>();
		VideoRef videoRef = this.videoModel == null ? null : this.videoModel.getVideoRef();
		if (videoRef == null) {
			return resolutions;
		}

		List<VideoInfo> videoInfos = videoRef.getVideoInfoList();
		List<VideoInfo> audioInfos = videoRef.getValueList(234);
		if (videoInfos != null && !videoInfos.isEmpty()) {
			VideoInfo audioInfo = null;
			if (audioInfos != null && !audioInfos.isEmpty()) {
				// Only the first audio entry is added, and its value goes onto every video entry
				// alike.
				audioInfo = audioInfos.get(0);
			}

			for (VideoInfo videoInfo : videoInfos) {
				// Only entries typed as video are kept, whatever the filter flag says, and null
				// entries are skipped. With video 1000 and first audio 128, the listed value is
				// 1128. This list is never sorted.
				if (videoInfo != null && videoInfo.getMediatype() == VideoRef.TYPE_VIDEO) {
					int bitrate = videoInfo.getValueInt(3);
					if (audioInfo != null) {
						bitrate += audioInfo.getValueInt(3);
					}
					Pair pair = new Pair(UrlHelper.INSTANCE.fromEngineResolution(videoInfo.getResolution()), bitrate);
					resolutions.add(pair);
				}
			}
		}

		return resolutions;
	}

	private static int compareByCount(Pair<Resolution2, Integer> o1, Pair<Resolution2, Integer> o2) {
		return o2.second - o1.second;
	}

	//根据码率进行排序
	private static int compareByBitrate(Pair<Resolution2, BitRateModel> o1, Pair<Resolution2, BitRateModel> o2) {
		return o2.second.getBitRate() - o1.second.getBitRate();
	}

	@Override
	public Pair<Resolution2, String> getUrlByBitrate(int bitrate) {
		Pair<Resolution2, String> pair = new Pair<>(Resolution2.Undefine, "");
		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfos = videoRef.getVideoInfoList();
				if (videoInfos != null && videoInfos.size() > 0) {
					for (VideoInfo videoInfo : videoInfos) {
						// Returns the first video entry whose key-3 value equals the argument,
						// paired with the string read by key 18, which getBitrateList stores as
						// quality type. Entries are not filtered by media type, and no match
						// leaves (Undefine, "").
						if (videoInfo.getValueInt(3) == bitrate) {
							pair = new Pair<>(UrlHelper.INSTANCE.fromEngineResolution(videoInfo.getResolution()),
									videoInfo.getValueStr(18));
							break;
						}
					}
				}
			}
		}
		return pair;
	}

	@Override
	public Resolution2 findBestResolution(Resolution2 defaultRes) {
		// Converts the default to an engine resolution, lets TTVideoEngine choose from the current
		// model, and converts the result back.
		return UrlHelper.INSTANCE.fromEngineResolution(TTVideoEngine.findBestResolution(
				videoModel,
				UrlHelper.INSTANCE.toEngineResolution(defaultRes),
				1
		));
	}

	@Override
	public List<Pair<Resolution2, BitRateModel>> getBitrateList() {
		List<Pair<Resolution2, BitRateModel>> bitratesModels = new ArrayList<>();
		if (videoModel != null) {
			VideoRef videoRef = videoModel.getVideoRef();
			if (videoRef != null) {
				List<VideoInfo> videoInfos = videoRef.getVideoInfoList();
				if (videoInfos != null && videoInfos.size() > 0) {
					for (VideoInfo videoInfo : videoInfos) {
						if (videoInfo.getMediatype() != VideoRef.TYPE_VIDEO &&
								AbTestConfig.INSTANCE.isMediaTypeFilterEnabled()) {
							continue;
						}
						// Each model carries the key-3 value as bitrate, key 41 as size and key 18
						// as quality type.
						BitRateModel bitRateModel = new BitRateModel();
						int bitrate = videoInfo.getValueInt(3);
						int size = videoInfo.getValueInt(41);
						String qualityType = videoInfo.getValueStr(18);
						bitRateModel.setBitRate(bitrate);
						bitRateModel.setSize(size);
						bitRateModel.setQualityType(qualityType);
						Pair pair = new Pair(UrlHelper.INSTANCE.fromEngineResolution(videoInfo.getResolution()), bitRateModel);
						bitratesModels.add(pair);
					}
				}
			}
		}
		// Sorting uses compareByBitrate, again putting the highest bitrate first.
		if (AbTestConfig.INSTANCE.isBitrateSortEnabled()) {
			Collections.sort(bitratesModels, (o1, o2) -> {
				return compareByBitrate(o1, o2);
			});
		}
		return bitratesModels;
	}

	@Override
	public Object getTag() {
		// Exposes the current engine model itself, which may be null.
		return this.videoModel;
	}

	@Override
	@Nullable
	public String getVideoId() {
		return (this.videoModel == null || this.videoModel.getVideoRef() == null) ? null : this.videoModel.getVideoRef().mVideoId;
	}
}
