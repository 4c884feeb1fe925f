// Stand-in for the player kit's default preload config: the preloader follows the experiment that the kit's config gives.
package com.ss.android.ugc.aweme.simkit.config.preload;

import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;

public class DefaultVideoPreloadConfig implements IVideoPreloadConfig {
    private final IPreloaderExperiment experiment;

    public DefaultVideoPreloadConfig(IPreloaderExperiment experiment) {
        this.experiment = experiment;
    }

    @Override
    public IPreloaderExperiment getExperiment() {
        return experiment;
    }
}
