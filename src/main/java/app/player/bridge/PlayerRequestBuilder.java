/*
 * Collects the settings of one player request in a mutable object: prepare and player configs, a
 * video model, source URL and id, a priority, and loop, preload and auto-play flags. Callers chain
 * the setters and read values back through the getters. No field is checked or required, so
 * anything left unset reads as null, 0 or false.
 */
package app.player.bridge;

import com.ss.android.ugc.aweme.video.PlayerSettings;
import com.ss.android.ugc.aweme.video.PrepareConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;

public class PlayerRequestBuilder {
  private PrepareConfig playbackConfig;
  /**
   * Defaults to 0 until setPriority is called; any int is accepted, negatives included.
   */
  private int priority;
  private boolean loop;
  private PlayerSettings videoConfig;
  private boolean preload;
  private boolean autoPlay;
  private String sourceUrl;
  private String sourceId;
  private VideoModel2 playerModel;

  public PrepareConfig getPlaybackConfig() {
    return playbackConfig;
  }

  public int getPriority() {
    return priority;
  }

  public PlayerSettings getVideoConfig() {
    return videoConfig;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public String getSourceId() {
    return sourceId;
  }

  public VideoModel2 getPlayerModel() {
    return playerModel;
  }

  public boolean isLoop() {
    return loop;
  }

  public boolean isPreload() {
    return preload;
  }

  public boolean isAutoPlay() {
    return autoPlay;
  }

  /**
   * Each setter stores its argument as given, with no null check, and returns this so calls chain,
   * e.g. setLoop(true).setPriority(2).setPreload(false).
   */
  public PlayerRequestBuilder setPlaybackConfig(PrepareConfig playbackConfig) {
    this.playbackConfig = playbackConfig;
    return this;
  }

  public PlayerRequestBuilder setLoop(boolean loop) {
    this.loop = loop;
    return this;
  }

  public PlayerRequestBuilder setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public PlayerRequestBuilder setVideoConfig(PlayerSettings videoConfig) {
    this.videoConfig = videoConfig;
    return this;
  }

  public PlayerRequestBuilder setPreload(boolean preload) {
    this.preload = preload;
    return this;
  }

  public PlayerRequestBuilder setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    return this;
  }

  public PlayerRequestBuilder setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
    return this;
  }

  public PlayerRequestBuilder setSourceId(String sourceId) {
    this.sourceId = sourceId;
    return this;
  }

  public PlayerRequestBuilder setPlayerModel(VideoModel2 playerModel) {
    this.playerModel = playerModel;
    return this;
  }
}
