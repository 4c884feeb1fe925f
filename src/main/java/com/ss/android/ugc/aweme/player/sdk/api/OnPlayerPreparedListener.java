/*
 * One-method callback taking a url; @Keep preserves its name under code shrinking.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Keep;

@Keep
public interface OnPlayerPreparedListener {

    void onPreparedReady(String url);
}
