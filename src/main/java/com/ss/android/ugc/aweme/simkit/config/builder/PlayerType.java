package com.ss.android.ugc.aweme.simkit.config.builder;

/**
 * DefaultSimPlayerConfig maps ExoPlayer to 1 and every other value, including null, to 0.
 */
public enum PlayerType {
    /**
     * TT is the TTPlayer. ExoPlayer is the GoogleExo Player.
     */
    TTPlayer, ExoPlayer
}
