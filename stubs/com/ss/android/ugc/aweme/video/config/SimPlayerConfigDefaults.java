// Stand-in for the player kit's default answers of ISimPlayerConfig: what a config that does not override a member answers.
package com.ss.android.ugc.aweme.video.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.io.File;

import playurl.PlayUrlInfo;

public final class SimPlayerConfigDefaults {
    private SimPlayerConfigDefaults() {
    }

    public static void onDownloadFinished(ISimPlayerConfig config, String vid, long length, String resolution, boolean bm, boolean success) {
    }

    public static void onDownloadStart(ISimPlayerConfig config, String vid, long length, String resolution, boolean bm, boolean success) {
    }

    public static boolean isAudioFocusEnabled(ISimPlayerConfig config) {
        return true;
    }

    public static int getMaxRetryCount(ISimPlayerConfig config) {
        return 3;
    }

    public static boolean isPlayerReuseEnabled(ISimPlayerConfig config) {
        return false;
    }

    /** The kit's cache folder under the app's cache dir. */
    public static String getCacheDir(ISimPlayerConfig config, Context ctx) {
        return new File(ctx.getCacheDir(), "simplayer").getAbsolutePath();
    }

    public static boolean isAsyncPrepareEnabled(ISimPlayerConfig config) {
        return false;
    }

    public static boolean isPreRenderEnabled(ISimPlayerConfig config) {
        return false;
    }

    public static boolean isPreloadEnabled(ISimPlayerConfig config) {
        return true;
    }

    /** A url the engine can open: an http(s), file or content address with a host or path. */
    public static boolean isUrlValid(ISimPlayerConfig config, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return !TextUtils.isEmpty(uri.getHost());
        }
        return ("file".equals(scheme) || "content".equals(scheme)) && !TextUtils.isEmpty(uri.getPath());
    }

    public static ISimPlayerConfig.BufferConfig getBufferConfig(ISimPlayerConfig config) {
        return null;
    }

    public static boolean isHttpsEnabled(ISimPlayerConfig config) {
        return false;
    }

    public static boolean shouldUseCache(ISimPlayerConfig config, String key) {
        return !TextUtils.isEmpty(key);
    }

    public static boolean isResolutionAllowed(ISimPlayerConfig config, PlayerConfig playerConfig, int level) {
        return true;
    }

    public static ISimPlayerConfig.PreloadConfig getPreloadConfig(ISimPlayerConfig config) {
        return null;
    }

    /** No source resolves a media id by default. */
    public static PlayUrlInfo resolvePlayUrl(ISimPlayerConfig config, PlayerConfig playerConfig, String mediaId) {
        return null;
    }

    /** The url itself, when the config takes it as valid. */
    public static PlayUrlInfo getPlayUrlInfo(ISimPlayerConfig config, String url, boolean force, long timeoutMs) {
        return config.isUrlValid(url) ? new PlayUrlInfo(url) : null;
    }
}
