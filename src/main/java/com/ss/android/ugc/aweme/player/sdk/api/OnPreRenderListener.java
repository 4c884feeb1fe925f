/*
 * Its sole method has an empty default body, so implementers may skip overriding it.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.Keep;

@Keep
public interface OnPreRenderListener {

    default void onPreRenderReady(String url) {
    }
}
