/*
 * Declares what a play-duration tracker exposes: several duration getters, a background-audio
 * flag, and start, stop, reset, clear and release calls.
 */
package com.ss.ttvideoengine.utils;

import android.content.Context;

public interface IPlayDurationManager {
    void clear();

    int getAudioPlayedDuration();

    int getPlayedDuration();

    long getWiredPlayedDuration();

    long getWirelessPlayedDuration(Context context);

    void reset();

    void setIsBackGroundAudioPlay(boolean audioPlay);

    void start();

    void stop();

    void release();
}
