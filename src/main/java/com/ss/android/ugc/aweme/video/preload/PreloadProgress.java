/*
 * Plain holder for two millisecond-style time fields, with no logic.
 */
package com.ss.android.ugc.aweme.video.preload;

public class PreloadProgress {
    public long startTime;
    public long endTime;
}
