/*
 * Answers audio device questions for native player code. These cover low-latency support, output
 * sample rate, frames per buffer, minimum AudioTrack buffer size and output latency. Static
 * answers are cached in class-wide fields that start at -1, meaning not yet queried. The sample
 * rate and frames per buffer are filled only when the device reports low-latency audio and
 * otherwise stay -1. The instance path needs init to run first, because getOutputLatency uses the
 * AudioManager and the reflected Method that init stores.
 */
package com.ss.ttm.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.Keep;

import org.chromium.base.annotations.CalledByNative;

import java.lang.reflect.Method;

import codepoint.CodePointInfo;
import app.compat.CompatHelper;
import privacy.PrivacyApiHooks;

@Keep
public class DeviceCapability {
    private static final int DEFAULT_FRAME_PER_BUFFER = 256;
    private static final String TAG = "DeviceCapability";
    /**
     * Caches shared by every instance: -1 means unknown, and the low-latency flag becomes 1 or 0
     * once it has been queried.
     */
    private static int mAudioLowLatency = -1;
    private static int mFramesPerBuffer = -1;
    private static int mSampleRate = -1;
    private AudioManager mAudioManager = null;
    private TTPlayer mPlayer = null;
    private Method getOutputLatencyMethod = null;

    @CalledByNative
    public DeviceCapability() {
    }

    @CalledByNative
    public static int getAudioFramesPerBuffer(int streamType, TTPlayer player) {
        int i = mFramesPerBuffer;
        // Without low-latency support the helper leaves the cache at -1, so every call repeats the
        // query and returns -1.
        if (i == -1) {
            getAudioSampleRateAndFramesPerBuffer(player, streamType);
            i = mFramesPerBuffer;
        }
        return i;
    }

    @CalledByNative
    public static int getAudioSampleRate(int streamType, TTPlayer player) {
        int i = mSampleRate;
        if (i == -1) {
            getAudioSampleRateAndFramesPerBuffer(player, streamType);
            i = mSampleRate;
        }
        return i;
    }

    private static void getAudioSampleRateAndFramesPerBuffer(TTPlayer player, int streamType) {
        if (queryAudioLowLatency(player) == 1) {
            AudioManager am = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
            String param = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            // A property string is parsed as a decimal integer, and a non-numeric value would
            // throw NumberFormatException. When the property is missing, the code falls back to
            // AudioTrack's native rate for the stream type, or to 256 frames for the buffer.
            mSampleRate = param == null ? getNativeOutputSampleRate(streamType) : Integer.parseInt(param);
            String param2 = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            mFramesPerBuffer = param2 == null ? DEFAULT_FRAME_PER_BUFFER : Integer.parseInt(param2);
            CompatHelper.logPlain(TAG, "sampleRate = " + mSampleRate + ", framesPerBuffer = " + mFramesPerBuffer);
        }
    }

    /**
     * Maps bytes per sample to AudioFormat encoding values: 1 gives 8-bit PCM (3), 2 gives 16-bit
     * PCM (2), 4 gives float (4), and any other size gives -1.
     */
    public static int getAudioTrackAudioFormat(int bitPerSample) {
        if (bitPerSample != 1) {
            if (bitPerSample != 2) {
                return bitPerSample != 4 ? -1 : 4;
            }
            return 2;
        }
        return 3;
    }

    @CalledByNative
    public static int getMinBufferSize(int sampleRate, int channelCount, int bitPerSample) {
        int channelConfig = AJVoice.getAudioTrackChannelConfig(channelCount);
        int sampleFormat = getAudioTrackAudioFormat(bitPerSample);
        // A non-positive mapping rejects the request before AudioTrack is consulted. For example,
        // bitPerSample 3 maps to -1, so the method returns -1.
        if (sampleFormat <= 0 || channelConfig <= 0) {
            return -1;
        }
        return AudioTrack.getMinBufferSize(sampleRate, channelConfig, sampleFormat);
    }

    private static int getNativeOutputSampleRate(int streamType) {
        return AudioTrack.getNativeOutputSampleRate(streamType);
    }

    @CalledByNative
    public static int queryAudioLowLatency(TTPlayer player) {
        // The system feature is checked only once per process, but the log line below is written
        // on every call.
        if (mAudioLowLatency == -1) {
            boolean hasLowLatency = player.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
            mAudioLowLatency = hasLowLatency ? 1 : 0;
        }
        CompatHelper.logPlain(TAG, "audioLowLatency = " + mAudioLowLatency);
        return mAudioLowLatency;
    }

    // Returns -1 when the latency can't be queried; values above 5000 are treated as invalid and reported as 0.
    @CalledByNative
    public int getOutputLatency(int streamType) {
        int latency = -1;
        if (this.getOutputLatencyMethod != null && this.mAudioManager != null) {
            try {
                latency = ((Integer) PrivacyApiHooks.invokeMethod(this.getOutputLatencyMethod, this.mAudioManager, new Object[]{Integer.valueOf(streamType)}, new CodePointInfo("dzBzEhEpEd7IWBkxSROdY+z0IQVp3sn0+VOKf/ZTv5kd7A==", null))).intValue();
                // A negative reported latency is clamped to 0 before the 5000 limit is applied.
                // For example, -3 gives 0, 120 stays 120 and 6000 gives 0.
                int latency2 = Math.max(latency, 0);
                latency = latency2 <= 5000 ? latency2 : 0;
            } catch (Exception e) {
                // Dropping the Method makes later calls skip reflection and return -1. In this
                // path latency was never assigned, so this call returns -1 as well.
                this.getOutputLatencyMethod = null;
            }
        }
        return latency;
    }

    @CalledByNative
    int init(TTPlayer player) {
        this.mPlayer = player;
        // The player must be non-null and must have a context, or the call throws here before the
        // reflection step runs.
        this.mAudioManager = (AudioManager) this.mPlayer.getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            // A failed lookup is only logged, and init still returns 0. The Method stays null, so
            // getOutputLatency then always returns -1.
            this.getOutputLatencyMethod = AudioManager.class.getMethod("getOutputLatency", Integer.TYPE);
            return 0;
        } catch (Exception e) {
            CompatHelper.logInfo(TAG, "get output latency failed, error:" + e.toString());
            return 0;
        }
    }
}
