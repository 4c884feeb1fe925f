/*
 * Extends OnUIPlayListener with a bitrate callback taking a Resolution2 and an int, and a
 * seek-completed callback taking a long.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import resolution.Resolution2;

public interface ExtendedUIPlayListener extends OnUIPlayListener {
    void onVideoBitrateChanged2(Resolution2 resolution, int kb);

    void onSeekCompleted(long msec);
}
