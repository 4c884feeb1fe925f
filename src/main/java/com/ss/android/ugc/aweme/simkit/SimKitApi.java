package com.ss.android.ugc.aweme.simkit;

import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculator;

import app.player.api.PreloadablePlayer;

import simapi.LegacyInfo;
import simapi.BitrateSelector;

/**
 * Public kit API; deprecated members remain for older callers.
 */
public interface SimKitApi {

  boolean isSuperResEnabled();

  int getPlayerType();

  @Deprecated
  ISpeedCalculator getSpeedCalculator();

  BitrateSelector getSuperResProvider();

  curve.CurveStrategy getCurveStrategy();

  @Deprecated
  codecselect.CodecSelector getCodecSelector();

  @Deprecated
  LegacyInfo getLegacyInfo();

  /** The kit's preloader, which fetches videos ahead of play. */
  PreloadablePlayer getPreloader();

  /** The kit's current download speed, in KB/s; below 0 while none is measured. */
  int getNetworkSpeed();


}
