// Stand-in for the player kit's preload settings: whether the host lets the kit preload.
package com.ss.android.ugc.aweme.video.preload.model;

public class PreloadSettings {
    public boolean enabled;
}
