/*
 * Declares two argument-free callbacks, onStartControl and onStopControl, for implementers.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlaybackControl {
  void onStartControl();

  void onStopControl();
}
