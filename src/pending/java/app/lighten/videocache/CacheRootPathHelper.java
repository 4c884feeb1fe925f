/*
 * Reads per-scene cache settings from an A/B experiment config and builds engine video models from
 * player configs. Both scene lookups use the video config's scene as the key. They fall back to a
 * default (0 or false) whenever the config, the scene, the experiment or its map is missing, or
 * the map lacks the key.
 */
package app.lighten.videocache;

import android.text.TextUtils;

import com.ss.android.ugc.playerkit.exp.model.ExtCacheRootPathConfigExp;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.ttvideoengine.model.VideoModel;

import app.prefs.AbTestConfig;

import java.util.Map;

import player.config.VideoConfig;

public class CacheRootPathHelper {

    public static int getRootPathType(VideoConfig videoConfig) {
        if (videoConfig == null ||
                TextUtils.isEmpty(videoConfig.getScene())) {
            return 0;
        }
        ExtCacheRootPathConfigExp exp = AbTestConfig.INSTANCE.getExtCacheRootPathConfig();
        if (exp == null) {
            return 0;
        }
        Map<String, Integer> config = exp.getConfig();
        if (config == null || !config.containsKey(videoConfig.getScene())) {
            return 0;
        }
        int pathType = config.get(videoConfig.getScene()).intValue();
        // Only a configured 1 maps to type 1; any other stored number yields 0.
        if (1 == pathType) {
            return 1;
        }
        return 0;
    }

    public static VideoModel getVideoModel(PlayerConfig config) {
        VideoModel videoModel = null;
        if (config == null) {
            return null;
        }
        // An attached model object wins over the JSON string; with neither, null is returned.
        if (config.getVideoModelObject() != null) {
            videoModel = VideoModelConverter.INSTANCE.convert(config.getVideoModelObject());
        } else if (!TextUtils.isEmpty(config.getVideoModelString())) {
            videoModel = VideoModelConverter.INSTANCE.parse(config.getVideoModelString());
        }
        return videoModel;
    }

    /**
     * Same lookup as getRootPathType, but on the remove-old-root-path map, and it defaults to
     * false.
     */
    public static boolean shouldRemoveOldRootPath(VideoConfig videoConfig) {
        if (videoConfig == null ||
                TextUtils.isEmpty(videoConfig.getScene())) {
            return false;
        }
        ExtCacheRootPathConfigExp exp = AbTestConfig.INSTANCE.getExtCacheRootPathConfig();
        if (exp == null) {
            return false;
        }
        Map<String, Boolean> config = exp.getRemoveOldRootPath();
        if (config == null || !config.containsKey(videoConfig.getScene())) {
            return false;
        }
        return config.get(videoConfig.getScene()).booleanValue();
    }
}
