/*
 * Static builders for preload-related settings from an IVideoPreloadConfig. Every method ignores
 * its config argument and returns a fixed answer: null objects, true for enabled, -1 for the count
 * and size limits, false for debug and cache, or minimal task, listener and header objects.
 */
package com.ss.android.ugc.aweme.video.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerExtra;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import player.config.PlayUrlInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.TaskConfig;
import task.TaskConfigDefaults;
import task.TaskEventListener;

import videosdk.VideoSdkConfig;

public final class PreloadConfigUtils {
    @Nullable
    public static PlayerExtra getPlayerConfig(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return null;
    }

    @Nullable
    public static VideoSdkConfig getVideoSdkConfig(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return null;
    }

    public static boolean isPreloadEnabled(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return true;
    }

    public static int getMaxPreloadCount(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        // Returns -1 for any config; getMaxPreloadSize below does the same.
        return -1;
    }

    public static int getMaxPreloadSize(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return -1;
    }

    /**
     * The anonymous TaskConfig passes itself to TaskConfigDefaults for both task lists, so the
     * results depend only on those defaults.
     */
    public static TaskConfig createTaskConfig(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return new TaskConfig() {
            @Override
            public List getTasks() {
                return TaskConfigDefaults.getTasks(this);
            }

            @Override
            public List getExtraTasks() {
                return TaskConfigDefaults.getExtraTasks(this);
            }
        };
    }

    /**
     * The returned listener discards every event given to onEvent.
     */
    public static TaskEventListener createEventListener(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return new TaskEventListener() {
            @Override
            public void onEvent(String s, String s1) {}
        };
    }

    /**
     * Returns a new empty mutable map on each call; the string argument is ignored.
     */
    public static Map createHeaders(@Nullable final IVideoPreloadConfig videoPreloadConfig, final String s) {
        return new HashMap<>();
    }

    public static PlayUrlInfo createLoadInfo(@Nullable final IVideoPreloadConfig videoPreloadConfig, @NonNull final PlayerConfig playerConfig) {
        return null;
    }

    public static boolean isDebugMode(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return false;
    }

    public static boolean isCacheEnabled(@Nullable final IVideoPreloadConfig videoPreloadConfig) {
        return false;
    }
}
