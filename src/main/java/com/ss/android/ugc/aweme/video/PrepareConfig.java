package com.ss.android.ugc.aweme.video;

/**
 * How a video is scaled into its view when the player prepares it; Normal unless a caller sets
 * another.
 */
public enum PrepareConfig {
    Normal
}
