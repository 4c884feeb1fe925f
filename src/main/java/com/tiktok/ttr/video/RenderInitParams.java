/*
 * Package-private holder that initPlayer fills and nativeInit receives; engineId is read back from
 * it afterwards.
 */
package com.tiktok.ttr.video;

import android.view.Surface;

public class RenderInitParams {
    int engineId;
    int width;
    int height;
    int mode;
    Surface surface;
}
