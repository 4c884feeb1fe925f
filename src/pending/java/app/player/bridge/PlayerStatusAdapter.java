/*
 * Answers PlayerStatus queries by forwarding each one to the wrapped MediaPlayerApi, with
 * isPrepared mapped to isInitialized; no call checks the player for null.
 */
package app.player.bridge;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;

public class PlayerStatusAdapter implements VideoPlayer.PlayerStatus {
  private MediaPlayerApi player;

  public PlayerStatusAdapter(MediaPlayerApi player) {
    this.player = player;
  }

  @Override public boolean isPrepared() {
    return player.isInitialized();
  }

  @Override public int getState() {
    return player.getState();
  }

  @Override public boolean isPlaying() {
    return player.isPlaying();
  }

  @Override public boolean isStopped() {
    return player.isStopped();
  }
}
