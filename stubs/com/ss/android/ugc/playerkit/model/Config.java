// Stand-in for the player kit's global switches: whether playback log labels are turned off (they are on).
package com.ss.android.ugc.playerkit.model;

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
}
