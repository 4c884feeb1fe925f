/*
 * Reads and changes device audio state through one AudioManager, which isServiceNull looks up
 * lazily and caches in a static field. Every public method goes through that lookup first, so a
 * missing service turns into -1, 0.0, false or a no-op. A registered broadcast receiver can track
 * the music-stream volume by writing the latest level and a change count into shared static
 * fields, and getVolume reuses that cached level only while the receiver is registered. Volume
 * setters take either absolute steps or a fraction of the cached maximum.
 */
package com.ss.ttvideoengine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import app.compat.CompatHelper;

import java.lang.ref.WeakReference;

/**
 * Static helpers around one AudioManager that is looked up lazily and cached. The music stream
 * is used throughout.
 */
public class AudioUtils {
    private static final boolean DEBUG = false;
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * Last known music volume; -1 means unknown, which makes getVolumeInner read it from the
     * service again.
     */
    private static int currMusicStreamVolume = -1;

    private static OnVolumeChangeListener onVolumeChangeListener = null;
    private static boolean registered = false;
    private static AudioManager sAudioManager = null;
    private static final String TAG = "AudioUtils";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final int AUDIO_MANAGER_ERROR = -1;
    /**
     * Counts music-volume broadcasts received since the last resetVolumeChangeCount call.
     */
    private static int mVolumeChangeCount = 0;
    /**
     * Cached maximum music volume, filled by the first getMusicMaxVolume call that finds the
     * service.
     */
    private static int musicStreamMaxVolume = AUDIO_MANAGER_ERROR;

    /**
     * Receiver for volume-change broadcasts; it holds the manager only weakly, so once the manager
     * is collected it stops updating the cache instead of keeping the manager alive.
     */
    public static class OnVolumeChangeListener extends BroadcastReceiver {
        private WeakReference<AudioManager> audioManagerWeakReference;

        public OnVolumeChangeListener(AudioManager audioManager) {
            audioManagerWeakReference = new WeakReference<>(audioManager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only broadcasts for the music stream count; a missing stream-type extra reads as
                // -1 and is ignored.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    if (audioManagerWeakReference.get() != null) {
                        int streamVolume = audioManagerWeakReference.get().getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (streamVolume >= 0) {
                            AudioUtils.currMusicStreamVolume = streamVolume;
                            AudioUtils.mVolumeChangeCount++;
                        }
                    }
                }
            } catch (Exception e) {
                // Resetting to -1 makes the next getVolume call query the service directly instead
                // of trusting the cache.
                AudioUtils.currMusicStreamVolume = AUDIO_MANAGER_ERROR;
            }
        }
    }

    public static boolean isOnExternalAudio(Context context) {
        if (isServiceNull(context)) {
            return false;
        }
        AudioDeviceInfo[] devices = sAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        if (devices == null) {
            return false;
        }
        // Returns true on the first output that matches one of the four types, even if the
        // built-in speaker is also listed.
        for (AudioDeviceInfo audioDeviceInfo : devices) {
            // Wired headset, wired headphones, Bluetooth SCO and Bluetooth A2DP outputs
            switch (audioDeviceInfo.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                    return true;
            }
        }
        return false;
    }

    public static boolean isRingerNormal(Context context) {
        if (isServiceNull(context)) {
            return false;
        }
        // Silent, vibrate and a missing service all give false.
        return sAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    private static boolean isServiceNull(Context context) {
        if (sAudioManager == null) {
            try {
                // "audio" is the audio service name. A failed lookup leaves the field null, so the
                // next call tries again, and the manager from the first context that succeeds is
                // reused for all later calls whatever context they pass.
                sAudioManager = (AudioManager) context.getSystemService("audio");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAudioManager == null;
    }

    /**
     * The result is the level in steps, not a fraction: 0.0 when the service is missing and -1.0
     * when the read fails.
     */
    public static double getVolume(Context context) {
        return getVolumeInner(context);
    }

    /**
     * Returns -1 when no service is found, otherwise one of the AudioManager ringer mode values.
     */
    public static int getRingerMode(Context context) {
        if (isServiceNull(context)) {
            return AUDIO_MANAGER_ERROR;
        }
        return sAudioManager.getRingerMode();
    }

    public static int getStreamVolume(Context context, int streamId) {
        if (isServiceNull(context)) {
            return AUDIO_MANAGER_ERROR;
        }
        try {
            return sAudioManager.getStreamVolume(streamId);
        } catch (Exception e) {
            return AUDIO_MANAGER_ERROR;
        }
    }

    /**
     * An error result of -1 is not 0, so a missing service reports the stream as not muted.
     */
    public static boolean isStreamMuted(Context context, int streamId) {
        return getStreamVolume(context, streamId) == 0;
    }

    private static double getVolumeInner(Context context) {
        if (isServiceNull(context)) {
            return 0.0;
        }
        double d = 0.0;
        try {
            // While the receiver is registered it keeps the cache current, so the service is
            // queried only when the receiver is unregistered or the cache holds -1.
            if (currMusicStreamVolume < 0 || !registered) {
                currMusicStreamVolume = getStreamVolume(context, AudioManager.STREAM_MUSIC);
            }
            d = currMusicStreamVolume;
            return d;
        } catch (Exception e) {
            return d;
        }
    }

    public static void toggleMusicMute(Context context, boolean isMute) {
        if (isServiceNull(context)) {
            return;
        }
        try {
            // API 24 and up use adjust mute and unmute. Older levels use setStreamMute.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                sAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, isMute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            } else {
                sAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerVolumeChangedListener(Context context) {
        // The flag becomes true only after registration succeeds; a thrown exception leaves it
        // false, so a later call can retry.
        if (!registered) {
            try {
                if (isServiceNull(context)) {
                    return;
                }
                onVolumeChangeListener = new OnVolumeChangeListener(sAudioManager);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(VOLUME_CHANGED_ACTION);
                CompatHelper.registerReceiverForContext(context, onVolumeChangeListener, intentFilter);
                registered = true;
            } catch (Exception e) {
            }
        }
    }

    public static void unregisterVolumeChangedListener(Context context) {
        if (registered) {
            try {
                // If unregistering throws, the flag stays true and the listener stays referenced.
                CompatHelper.unregisterContextReceiver(context, onVolumeChangeListener);
                onVolumeChangeListener = null;
                registered = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lowers the music volume to the fraction func of the maximum when the current level is above
     * it. For example, with max 15, current 12 and func 0.5 the ratio is 0.8, which is above 0.5,
     * so the volume becomes (int)(15 * 0.5) = 7. Dividing the int by the float max gives a
     * fractional ratio.
     */
    public static void checkAndAdjustMusicVolume(Context context, float func) {
        float max = getMusicMaxVolume(context);
        int current = getCurrentMusicVolume(context);
        if (max != -1.0f && current != AUDIO_MANAGER_ERROR) {
            float ratio = current / max;
            if (ratio > func) {
                // func is a float, so this call picks the fractional overload.
                setMusicVolume(context, func, AudioManager.FLAG_VIBRATE);
            }
        }
    }

    public static int getCurrentMusicVolume(Context context) {
        return getStreamVolume(context, AudioManager.STREAM_MUSIC);
    }

    public static int getMusicMaxVolume(Context context) {
        if (isServiceNull(context)) {
            return AUDIO_MANAGER_ERROR;
        }
        // A negative cached value means the maximum has not been read yet.
        if (musicStreamMaxVolume < 0) {
            musicStreamMaxVolume = sAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return musicStreamMaxVolume;
    }

    public static boolean isMusicMuted(Context context) {
        return isStreamMuted(context, AudioManager.STREAM_MUSIC);
    }

    public static boolean setMusicVolume(Context context, int volume, int flags) {
        if (isServiceNull(context)) {
            return false;
        }
        try {
            sAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, flags);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setMusicVolume(Context context, float ratio, int flags) {
        // The product is truncated toward zero, e.g. max 15 and ratio 0.33 give 4.
        setMusicVolume(context, (int) (getMusicMaxVolume(context) * ratio), flags);
    }

    public static boolean raiseMusicVolume(Context context, int raise, int show) {
        getMusicMaxVolume(context);
        getCurrentMusicVolume(context);
        // Adds raise steps to a fresh read of the current level; a negative raise lowers it.
        return setMusicVolume(context, getCurrentMusicVolume(context) + raise, show);
    }

    public static void resetVolumeChangeCount() {
        mVolumeChangeCount = 0;
    }

    public static int getVolumeChangeCount() {
        return mVolumeChangeCount;
    }
}
