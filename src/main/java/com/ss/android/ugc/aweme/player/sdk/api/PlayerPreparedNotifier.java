/*
 * Its one static method has an empty body, so neither argument is read.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public final class PlayerPreparedNotifier {

    public static void notifyPreparedReady(OnPlayerPreparedListener listener, String url) {
    }
}
