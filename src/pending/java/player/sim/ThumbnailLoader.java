/*
 * Parses thumbnail info from a video model and downloads its images into the dependency's thumb
 * directory. preloadThumbs chooses the thumb info and then calls downloadThumb for each image
 * index. downloadThumb derives the file name with getThumbFileName and skips the download when
 * that file already exists. Failures in parsing and preloading are swallowed.
 */
package player.sim;

import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.config.ConfigHolder;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoThumbInfo;

import app.compat.CompatHelper;
import app.player2.PlayerModelUtils;

import java.io.File;

import org.json.JSONObject;

public class ThumbnailLoader {
    /**
     * Index 0 always means the primary mImgUrl; any other index reads mImgUrlList at that
     * position.
     */
    private static void downloadThumb(VideoThumbInfo info, int i) {
        String savePath = ConfigHolder.getInstance().getDepend().getThumbDir(AppContextHolder.getContext()) + "/" + getThumbFileName(info, i);
        File file = new PolarisFileWrapper(savePath);
        String url;
        if (i == 0) {
            url = info.mImgUrl;
        } else {
            url = info.mImgUrlList.get(i);
        }
        CompatHelper.logDebug("debug_video_thumb", "start load url:" + url + ", save path:" + savePath);
        // Only a missing file triggers a download, so repeated preloads of the same thumbs start
        // no new downloads.
        if (!file.exists()) {
            ConfigHolder.getInstance().getDepend().download(url, getThumbFileName(info, i), ConfigHolder.getInstance().getDepend().getThumbDir(AppContextHolder.getContext()), "legacy_video_thumb");
        } else {
            CompatHelper.logDebug("debug_video_thumb", "already exists");
        }
    }

    private static String getUrlHash(VideoThumbInfo info) {
        return String.valueOf(info.mImgUrl.hashCode());
    }

    // Thumb files are named after the hash of their image url.
    private static String getThumbFileName(VideoThumbInfo info, int i) {
        // A list entry's hash is used only for an in-range index other than 0 on a list of two or
        // more entries; otherwise the primary url's hash is used.
        if (i != 0 && info.mImgUrlList != null && info.mImgUrlList.size() > 1 && i < info.mImgUrlList.size()) {
            return String.valueOf(info.mImgUrlList.get(i).hashCode());
        } else {
            return getUrlHash(info);
        }

    }

    static VideoThumbInfo parseThumbInfo(VideoModel2 videoInfo) {
        // Only the first JSON entry is parsed; any Throwable from parsing yields null instead.
        if (videoInfo != null && videoInfo.getThumbInfoJsonList() != null && videoInfo.getThumbInfoJsonList().size() > 0) {
            try {
                VideoThumbInfo thumbInfo = new VideoThumbInfo();
                JSONObject jsonObject = new JSONObject(videoInfo.getThumbInfoJsonList().get(0).toString());
                thumbInfo.extractFields(jsonObject);
                return thumbInfo;
            } catch (Throwable e) {
                //swallow this
            }
        }
        return null;
    }

    public static void preloadThumbs(Player.PlayerRequest request, VideoModel videoModel, VideoThumbInfo thumbInfo) {
        try {
            // Priority: a model taken from the request's source model, then the passed model; the
            // first thumb info of its video ref overrides the thumbInfo argument, which is only a
            // fallback.
            if (request != null && request.sourceModel != null) {
                videoModel = PlayerModelUtils.toVideoModel(request.sourceModel);
            }
            VideoThumbInfo info = null;
            if (videoModel != null && videoModel.getVideoRef() != null
                    && videoModel.getVideoRef().getThumbInfoList() != null
                    && videoModel.getVideoRef().getThumbInfoList().size() > 0) {
                info = videoModel.getVideoRef().getThumbInfoList().get(0);
            }
            if (info != null) {
                thumbInfo = info;
            }

            int cnt = 0;
            if (thumbInfo != null) {
                // With a list of two or more entries every index is fetched, e.g. three entries
                // give mImgUrl plus entries 1 and 2; a shorter or missing list fetches only
                // mImgUrl.
                if (thumbInfo.mImgUrlList != null && thumbInfo.mImgUrlList.size() > 1) {
                    cnt = thumbInfo.mImgUrlList.size();
                }
                if (cnt > 0) {
                    for (int i = 0; i < cnt; ++i) {
                        downloadThumb(thumbInfo, i);
                    }
                } else {
                    downloadThumb(thumbInfo, 0);
                }
            }
        } catch (Exception e) {
        }
    }
}
