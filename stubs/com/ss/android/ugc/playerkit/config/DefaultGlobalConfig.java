// Stand-in for the player kit's default global player config.
package com.ss.android.ugc.playerkit.config;

import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;

public class DefaultGlobalConfig implements PlayerGlobalConfig {
    @Override
    public int getPlayerType() {
        return 2;
    }
}
