// Stand-in for the player kit's preload strategy (how the preloader orders its work; the plain one sets nothing).
package com.ss.android.ugc.aweme.video.preload.model;

public class PreloadStrategy {
}
