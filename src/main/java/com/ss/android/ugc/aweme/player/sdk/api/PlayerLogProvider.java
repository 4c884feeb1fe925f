/*
 * Single method that maps one input string to a log string.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerLogProvider {

    String getLog(String content);
}
