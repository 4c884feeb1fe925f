// Stand-in for the player kit's default radar transmitter: monitoring off, nothing sampled or uploaded, log lines to the device log.
package radardefaults;

import android.util.Log;

import com.ss.android.ugc.playerkit.radar.IRadarTransmitter;

public final class RadarTransmitterDefaults {
    private static final String TAG = "PlayerRadar";

    private RadarTransmitterDefaults() {
    }

    public static long getSampleInterval(IRadarTransmitter transmitter) {
        return 0L;
    }

    public static int getSampleRate(IRadarTransmitter transmitter) {
        return 0;
    }

    public static void logMessage(IRadarTransmitter transmitter, String value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static boolean isDebugMode(IRadarTransmitter transmitter) {
        return false;
    }

    public static boolean isUploadEnabled(IRadarTransmitter transmitter) {
        return false;
    }

    public static boolean enabled(IRadarTransmitter transmitter) {
        return false;
    }

    public static void logTagged(IRadarTransmitter transmitter, String tag, String value) {
        Log.d(tag == null ? TAG : tag, String.valueOf(value));
    }

    public static app.trace.TraceMarker getTraceMarker(IRadarTransmitter transmitter) {
        return null;
    }

    public static boolean isSampled(IRadarTransmitter transmitter) {
        return false;
    }

    public static boolean isMonitoring(IRadarTransmitter transmitter) {
        return false;
    }

    public static boolean isRecording(IRadarTransmitter transmitter) {
        return false;
    }

    public static int getMaxRecords(IRadarTransmitter transmitter) {
        return 0;
    }

    public static void logError(IRadarTransmitter transmitter, String key, String bizTag, Exception e) {
        Log.e(TAG, key + " " + bizTag, e);
    }

    public static int getBatchSize(IRadarTransmitter transmitter) {
        return 0;
    }

    /** No trace is kept while monitoring is off. */
    public static void beginTrace(IRadarTransmitter transmitter, String key) {
    }

    public static boolean isLocalOnly(IRadarTransmitter transmitter) {
        return true;
    }

    /** No tags are kept while monitoring is off. */
    public static void putTag(IRadarTransmitter transmitter, String key, String value) {
    }

    public static int getLogLevel(IRadarTransmitter transmitter) {
        return Log.INFO;
    }
}
