/*
 * Declares the player surface that a caller drives. Setters install listeners, loggers, config and
 * experiment objects. Then come attach, background and detach hooks, rendering and audio controls,
 * data source, preparation, playback and teardown calls, and read-only state queries. Only
 * signatures are declared here, so any call order that is required is up to the implementations.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import app.player.api.PlayerConfig;
import app.player.bridge.PlayerCallbacks;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import playertrace.PlayerLogger;
import tracing.TraceListener;
import codec.CodecListener;

import org.json.JSONObject;

public interface MediaPlayerApi {

  void setPlayerTag(String tag);

  boolean isInitialized();

  String getPlayerId();

  void setPlayerCallback(PlaybackCallback playerCallback);

  void setOption(String key, boolean value);

  void setDataSourceListener(DataSourceListener dataSourceListener);

  void setLogger(PlayerLogger logger);

  void setStatsListener(StatsListener statsListener);

  void setReporter(PlayerLogger reporter);

  void setTraceListener(TraceListener traceListener);

  void setPlayerConfig(PlayerConfig config);

  void setPreloadListener(PreloadListener preloadListener);

  void setErrorListener(ErrorListener listener);

  /**
   * The setter takes a PlayerExperimentConfig, but getPlayerExperiment returns a
   * PlayerCallbacks.ExperimentInfo, so a value set here is not read back as the same type.
   */
  void setPlayerExperiment(PlayerExperimentConfig playerExperiment);

  void setEventSink(PlayerEventSink eventSink);

  PlayerCallbacks.ExperimentInfo getPlayerExperiment();

  void setSimKitListener(PlayerCallbacks.PlayerEventListener eventListener);


  void onAttach();

  void onBackground();

  void onDetach();


  void setAudioStream(int streamType);

  void setSurface(Surface surface);

  void setSurface2(Surface surface);

  void setDisplay(SurfaceHolder holder);

  void setMute(boolean mute);

  /**
   * The left and right channels each get their own gain.
   */
  void setVolume(float leftVolume, float rightVolume);

  void setExtras(Bundle extras);

  void setSpeed(float speed);

  boolean removeUiListener(OnUIPlayListener uiListener);

  void setUiListener(OnUIPlayListener uiListener);

  void sendCommand(int command, Bundle bundle);

  void setScaleType(int scaleType);

  void setSize(int surfaceWidth, int surfaceHeight);

  void setRenderMode(boolean keepScreenOn, Bundle bundle);

  void setLooping(boolean isLoop);

  void setCodecListener(CodecListener listener);

  void startPreload();

  void initEngine();

  void setDataSource(String dataSourceKey);


  void start();

  void prepareAsync();

  void pause();

  void stop();

  void clearSurface();

  void resetPlayer();

  void release();

  void sendJsonEvent(int event, JSONObject jsonObject);

  @Nullable
  <T> T getOption(MonitorValue<T> defValue);

  void init();

  long getCurrentPosition();

  long getDuration();

  float getInfo(int key);

  int getState();

  boolean isMute();

  boolean isPlaybackUsedSR();

  boolean isPlaying();

  boolean isStopped();
}
