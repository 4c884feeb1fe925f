/*
 * Offers one static setup hook whose empty body leaves the given manager untouched.
 */
package com.ss.ttvideoengine.utils;

public final class PlayDurationUtils {

    public static void setupPlayDuration(IPlayDurationManager manager) {
    }

}
