// Stand-in for the player kit's global switches: whether playback log labels are turned off (they are on), and whether the kit runs in debug mode (as its app config says).
package com.ss.android.ugc.playerkit.model;

import com.ss.android.ugc.aweme.simkit.IObvaTia;
import com.ss.android.ugc.aweme.simkit.SimKit;

public final class Config {
    private static final Config INSTANCE = new Config();

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public boolean isLogLabelDisabled() {
        return false;
    }

    /** False before the kit is started. */
    public boolean getDebug() {
        IObvaTia config = SimKit.get().getConfig();
        return config != null && config.getAppConfig() != null && config.getAppConfig().isDebug();
    }
}
