/*
 * Declares the player contract on top of PlayerBase: playback, surface, volume, listener and
 * monitor calls, plus three nested views that the player hands out. PlayerStatus reports state,
 * PlayerControl configures, resumes or stops playback, and VideoInfoProvider exposes media details
 * and commands. PlayerStatusAdapter and VideoInfoProviderImpl implement the first and third by
 * delegating to a MediaPlayerApi.
 */
package app.player.bridge;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.player.sdk.api.OnUIPlayListener;
import com.ss.android.ugc.aweme.player.sdk.api.PlaybackTimeStats;
import com.ss.android.ugc.aweme.player.sdk.api.Player;
import com.ss.android.ugc.aweme.video.PlayerSettings;
import com.ss.android.ugc.aweme.video.config.PlayConfig;
import com.ss.android.ugc.aweme.video.config.PlayerOptions;
import com.ss.android.ugc.playerkit.model.PlayerConstants;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;

import playerbase.PlayerBase;
import playinfo.SrStats;

public interface VideoPlayer extends PlayerBase {

  PlayerStatus getPlayerStatus();

  VideoInfoProvider getVideoInfoProvider();

  PlayerControl getPlayerControl();
  void attachSurface(Surface surface, boolean flag);

  void addListener(PlayerSettings iUserPlayListener);

  void play();

  void pause();

  void release();

  void removeListener(PlayerSettings iUserPlayListener);

  void setMonitor(IMonitor iMonitor);

  void setMuted(boolean muted);

  void setSurface(Surface surface);

  void setUIPlayListener(OnUIPlayListener OnUIPlayListener);

  void setVolume(float volume);

  void stop();

  /**
   * Read-only state queries; PlayerStatusAdapter answers them from MediaPlayerApi.
   */
  interface PlayerStatus {
    int getState();

    boolean isPlaying();

    boolean isPrepared();

    boolean isStopped();
  }

  /**
   * A control group separate from the top-level calls: configure with options, set a play config,
   * resume, or stop.
   */
  interface PlayerControl {
    void configure(PlayerOptions playerOptions);

    void resumePlayback();

    void setPlayerConfig(PlayConfig playConfig);

    void stopPlayback();
  }

  /**
   * Media details and commands; implementations decide how to handle missing data, and
   * VideoInfoProviderImpl returns fresh empty objects, -1, 0 or null.
   */
  interface VideoInfoProvider {
    SrStats getPlayInfo(String videoId);

    String getPlayerName();

    int getCodecType();

    /**
     * Returns the command's default result when it cannot run; VideoInfoProviderUtils offers a
     * shared fallback.
     */
    @Nullable <T> T executeCommand(MonitorValue<T> iPlayerDataHook);

    int getQualityLevel();

    Player.PlayerState getPlayInfoModel();

    int prepareSource(PlayerConstants.PlayerType playerType, boolean firstFlag, boolean secondFlag, boolean thirdFlag);

    float getBitrate();

    long getCurrentPosition();

    long getDuration();

    int getHeight();

    PlayerConstants.PlayerType getPlayerType();

    int getWidth();

    String getPlayUrl();

    float getFrameRate();

    boolean isMute();

    boolean isPlaybackUsedSR();

    void startPlayback();

    void stopPlayback();

    int getVideoType();

    PlaybackTimeStats getPlayerConfig(String key);

    PlayerConfig getSourceInfo(String key);

    int getBufferCount();

    String getDecoderName();
  }
}
