/*
 * Static reporting entry points, each taking a PlayerCallbacks.SourceInfoCallback plus
 * event-specific values. Every method body is empty, so each call returns at once, ignores all its
 * arguments, null ones included, and produces no report.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

public final class PlayerReporter {

  public static void reportError(PlayerCallbacks.SourceInfoCallback callback, int code, int priority, String type) {
  }

  @Deprecated
  public static void reportLegacyEvent(PlayerCallbacks.SourceInfoCallback callback) {
  }

  public static void reportResume(PlayerCallbacks.SourceInfoCallback callback) {
  }

  public static void reportMute(PlayerCallbacks.SourceInfoCallback callback, boolean isMute) {
  }

  public static void reportPause(PlayerCallbacks.SourceInfoCallback callback) {
  }

  public static void reportPlayEnd(PlayerCallbacks.SourceInfoCallback callback) {
  }

  public static void reportRelease(PlayerCallbacks.SourceInfoCallback callback) {
  }

  public static void reportSpeed(PlayerCallbacks.SourceInfoCallback callback, int speedRatioI, float realSpeed) {
  }

  public static void reportVolume(PlayerCallbacks.SourceInfoCallback callback, float volume) {
  }

  public static void reportSeek(PlayerCallbacks.SourceInfoCallback callback, long position) {
  }

  public static void reportStall(PlayerCallbacks.SourceInfoCallback callback) {
  }

  /**
   * Width is passed as a long and height as an int, in that order.
   */
  public static void reportPlayStart(PlayerCallbacks.SourceInfoCallback callback, long outWidth, int outHeight) {
  }

  public static void reportCustomEvent(PlayerCallbacks.SourceInfoCallback callback, int type, JSONObject json) {
  }

  /**
   * videoId is an int, encodeType and resolution are longs, and extras is a raw, untyped Map.
   */
  public static void reportQuality(PlayerCallbacks.SourceInfoCallback callback, int videoId, long encodeType,
                                   long resolution, Map extras) {
  }
}
