/*
 * Receives player events under a session string that getEventSession yields for a type. onEvent,
 * onEventSummary and onEventError then take that session along with event or error codes and, for
 * summaries, timings.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerEventSink {

  String getEventSession(String type);

  void onEvent(String session, int eventCode, String type);


  void onEventSummary(String session, int eventCode, int benchmark, int codecTimeMs, int cache,
                      String name,
                      boolean isSr, boolean isOpt, long eventStartMs, long wallStartMs,
                      long wallEndMs, int renderById);

  void onEventError(String session, int errorType, String type);


}
