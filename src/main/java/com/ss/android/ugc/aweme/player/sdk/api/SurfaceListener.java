/*
 * A single callback that receives the new Surface when it changes.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.view.Surface;

public interface SurfaceListener {
  void onSurfaceChanged(Surface surface);
}
