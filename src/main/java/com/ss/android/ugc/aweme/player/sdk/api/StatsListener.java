/*
 * Receives tracked stats for each scene and priority, as long values or int counts.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface StatsListener {
  void onTrackEvent(String scene, int priority, long numberValue);

  void onTrackCount(String scene, int priority, int numberValue);
}
