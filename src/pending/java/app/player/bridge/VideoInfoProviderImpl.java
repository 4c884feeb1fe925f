/*
 * Answers VideoInfoProvider queries from two sources: direct reads go to the MediaPlayerApi, while
 * commands, per-video stats, preparation and source configs go to playerWrapper. When a source or
 * key is missing, several methods return a fresh empty object, null, -1 or 0 instead of failing.
 * Only startPlayback and stopPlayback check the player itself for null.
 */
package app.player.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.MediaPlayerApi;
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackTimeStats;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.playerkit.model.PlayerConstants;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.LinkedHashMap;

import playinfo.SrStats;

public class VideoInfoProviderImpl implements VideoPlayer.VideoInfoProvider {
  protected SpeedConfig speedConfig;
  protected ConversationSettingTable playerWrapper;
  protected MediaPlayerApi player;

  public VideoInfoProviderImpl(
      MediaPlayerApi player,
      ConversationSettingTable playerWrapper,
      SpeedConfig speedConfig) {
    this.player = player;
    this.playerWrapper = playerWrapper;
    this.speedConfig = speedConfig;
  }

  @Override
  @Nullable
  public <T> T executeCommand(MonitorValue<T> commandBlock) {
    // With a wrapper the command runs there; otherwise the command's own default result is
    // returned, with a message naming the missing wrapper.
    if (playerWrapper != null) {
      return playerWrapper.execCommand(commandBlock);
    }
    return commandBlock.getDefResult("VideoInfoProvider: mPlayerWrapper is null.");
  }

  @Override
  public SrStats getPlayInfo(String videoId) {
    // A null id or wrapper yields a new empty SrStats; an empty id is still passed to the wrapper.
    if (playerWrapper == null || videoId == null) {
      return new SrStats();
    }
    return playerWrapper.getPlayInfo(videoId);
  }

  @Override
  public String getPlayerName() {
    // Reads of getPlayerExperiment fall back when it returns null: an empty name here, -1 for
    // codec type and quality level, 0 for height, width and video type.
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.tag : "";
  }

  @Override
  public int getCodecType() {
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.codecType : -1;
  }

  @Override
  public int getQualityLevel() {
    // Reads the same videoHeight field as getHeight, but the null fallback here is -1 rather than
    // 0.
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.videoHeight : -1;
  }

  @Override
  public Player.PlayerState getPlayInfoModel() {
    return player.getPlayerExperiment();
  }

  @Override
  public int prepareSource(PlayerConstants.PlayerType playerType, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    // Unlike executeCommand, there is no null check here, so playerWrapper must be set before this
    // is called.
    return playerWrapper.prepare(playerType, firstFlag, secondFlag, thirdFlag);
  }

  @Override
  public float getBitrate() {
    // Bitrate, frame rate and buffer count each call getInfo with a different fixed key.
    return player.getInfo(8);
  }

  @Override
  public long getCurrentPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public long getDuration() {
    return player.getDuration();
  }

  @Override
  public int getHeight() {
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.videoHeight : 0;
  }

  @Override
  public PlayerConstants.PlayerType getPlayerType() {
    // Always TT, whatever player is wrapped.
    return PlayerConstants.PlayerType.TT;
  }

  @Override
  public int getWidth() {
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.videoWidth : 0;
  }

  @Override
  public String getPlayUrl() {
    return player.getPlayerId();
  }

  @Override
  public float getFrameRate() {
    return player.getInfo(10);
  }

  @Override
  public boolean isMute() {
    return player.isMute();
  }

  @Override
  public boolean isPlaybackUsedSR() {
    return player.isPlaybackUsedSR();
  }

  @Override
  public void startPlayback() {
    if (player != null) {
      player.onAttach();
    }
  }

  @Override
  public void stopPlayback() {
    if (player != null) {
      player.onDetach();
    }
  }

  @Override
  public int getVideoType() {
    Player.PlayerState info = player.getPlayerExperiment();
    return info != null ? info.state : 0;
  }

  @Override
  public PlaybackTimeStats getPlayerConfig(String key) {
    // TextUtils.isEmpty treats null and "" alike, so both give a new empty PlaybackTimeStats.
    if (!TextUtils.isEmpty(key) && playerWrapper != null) {
      return playerWrapper.getPlaybackTimeStats(key);
    }
    return new PlaybackTimeStats();
  }

  @Override
  public PlayerConfig getSourceInfo(String key) {
    if (key != null && playerWrapper != null) {
      LinkedHashMap<String, PlayerConfig> playerConfigs = playerWrapper.sourceInfoMap;
      // A missing map and an absent key both give null, so a null result does not tell which
      // happened.
      if (playerConfigs == null) {
        return null;
      }
      return playerConfigs.get(key);
    }
    return null;
  }

  @Override
  public int getBufferCount() {
    // The cast drops any fractional part, e.g. 3.9 becomes 3.
    return (int) player.getInfo(9);
  }

  @Override
  public String getDecoderName() {
    String option = player.getOption(MonitorValue.DefaultMonitorValue.MediaFileFormatValue.instance);
    return option == null ? "Unknown" : option;
  }
}
