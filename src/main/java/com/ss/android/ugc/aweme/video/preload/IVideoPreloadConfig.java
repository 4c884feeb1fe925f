package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;

/**
 * What the preloader is set up with: the experiment whose settings it follows.
 */
public interface IVideoPreloadConfig {
    IPreloaderExperiment getExperiment();
}
