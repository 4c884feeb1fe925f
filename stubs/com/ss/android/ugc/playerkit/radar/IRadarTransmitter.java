// Stand-in for the player kit's radar transmitter: the switches and log calls of the kit's playback monitoring.
package com.ss.android.ugc.playerkit.radar;

public interface IRadarTransmitter {
    long getSampleInterval();

    int getSampleRate();

    void logMessage(String value);

    boolean isDebugMode();

    boolean isUploadEnabled();

    boolean enabled();

    void logTagged(String tag, String value);

    app.trace.TraceMarker getTraceMarker();

    boolean isSampled();

    boolean isMonitoring();

    boolean isRecording();

    int getMaxRecords();

    void logError(String key, String bizTag, Exception e);

    int getBatchSize();

    void beginTrace(String key);

    boolean isLocalOnly();

    void putTag(String key, String value);

    int getLogLevel();
}
