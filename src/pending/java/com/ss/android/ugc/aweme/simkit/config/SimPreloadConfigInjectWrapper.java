/*
 * Wraps each preload config twice: first in SimPreloaderConfigWrapper, then in
 * SafetyVideoPreloadConfig, which is the outer object callers receive. The class is registered
 * through SimConfigInjector for IVideoPreloadConfigInjectWrapper, and @Keep stops code shrinking
 * from removing it.
 */
package com.ss.android.ugc.aweme.simkit.config;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfigInjectWrapper;
import com.ss.android.ugc.aweme.video.preload.api.impl.SafetyVideoPreloadConfig;
import com.ss.android.ugc.playerkit.injector.SimConfigInjector;

@Keep
@SimConfigInjector(configInterface = IVideoPreloadConfigInjectWrapper.class)
public class SimPreloadConfigInjectWrapper implements IVideoPreloadConfigInjectWrapper {

    @Override
    public IVideoPreloadConfig wrap(IVideoPreloadConfig config) {
        return new SafetyVideoPreloadConfig(new SimPreloaderConfigWrapper(config));
    }
}
