/*
 * Supplies a single int on demand through a no-argument getIntValue.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface IntProvider {
  int getIntValue();
}
