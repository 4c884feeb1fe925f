/*
 * Its static method has an empty body, so neither argument is read.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public final class PreRenderNotifier {

    public static void notifyPreRenderReady(OnPreRenderListener listener, String url) {
    }
}
