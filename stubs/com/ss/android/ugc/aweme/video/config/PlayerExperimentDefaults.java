// Stand-in for the player kit's default answers of IPlayerExperiment: the values an experiment that does not set a flag gets.
package com.ss.android.ugc.aweme.video.config;

import java.util.Collections;
import java.util.List;

public final class PlayerExperimentDefaults {
    private PlayerExperimentDefaults() {
    }

    /** An option that no experiment sets is 0. */
    public static int getOptionValue(IPlayerExperiment experiment, int key) {
        return 0;
    }

    public static boolean isPrepareOptEnabled(IPlayerExperiment experiment) {
        return false;
    }

    public static boolean isPreloadOptEnabled(IPlayerExperiment experiment) {
        return false;
    }

    public static boolean isTextureViewEnabled(IPlayerExperiment experiment) {
        return true;
    }

    /** In KB. */
    public static int getPreloadSize(IPlayerExperiment experiment) {
        return 800;
    }

    public static int getPlayerThreadPriority(IPlayerExperiment experiment) {
        return Thread.NORM_PRIORITY;
    }

    public static List getBlockList(IPlayerExperiment experiment) {
        return Collections.emptyList();
    }

    public static boolean isSurfaceHolderEnabled(IPlayerExperiment experiment) {
        return false;
    }

    public static boolean isCheckInfoEnabled(IPlayerExperiment experiment) {
        return false;
    }

    public static boolean isLowLatencyEnabled(IPlayerExperiment experiment) {
        return false;
    }

    public static boolean isAsyncReleaseEnabled(IPlayerExperiment experiment) {
        return false;
    }
}
