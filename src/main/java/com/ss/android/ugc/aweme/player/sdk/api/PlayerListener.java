/*
 * Playback callbacks in which each method carries the one value its event needs: long positions
 * and durations, an int error code or state.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerListener {
  void onCompletion();

  void onError(int errorCode);

  void onPause();

  void onPositionUpdate(long currentPosition);

  void onBufferUpdate(long bufferPosition);

  void onPrepared(long duration);

  void onProgress(long msElapsed);

  void onRelease();

  void onResume();

  void onSeekComplete(long seekTo);

  void onStart();

  void onStateChanged(int state);

}
