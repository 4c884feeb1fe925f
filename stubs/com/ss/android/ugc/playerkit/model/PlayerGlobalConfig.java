// Stand-in for the player kit's global player config (the engine-wide settings the kit is started with).
package com.ss.android.ugc.playerkit.model;

public interface PlayerGlobalConfig {
    /** The engine that plays: 0 for ExoPlayer, 2 for the kit's own. */
    int getPlayerType();
}
