/*
 * Wraps each ISimPlayerConfig given to wrap() in a new SimPlayerConfigWrapper. @Keep stops code
 * shrinking from removing or renaming the class, and SimConfigInjector names the interface it
 * provides.
 */
package com.ss.android.ugc.aweme.simkit.config;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfigInjectWrapper;
import com.ss.android.ugc.playerkit.injector.SimConfigInjector;

@Keep
@SimConfigInjector(configInterface = ISimPlayerConfigInjectWrapper.class)
public class SimPlayerConfigInjectWrapper implements ISimPlayerConfigInjectWrapper {

    @Override
    public ISimPlayerConfig wrap(ISimPlayerConfig config) {
        return new SimPlayerConfigWrapper(config);
    }
}
