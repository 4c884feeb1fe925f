/*
 * Drives a device vibrator through one shared static Vibrator, which initVibrator must set before
 * anything plays; until then, and after release, every play method logs an error and returns. On
 * API O and later each request becomes a one-shot effect whose amplitude is intensity scaled to
 * 255. On API N it becomes a looping on/off waveform that a per-call Timer cancels later.
 * playJsonPattern parses a JSON file into timed events and schedules them on the same two vibrate
 * methods, while the shared stopped flag, cleared when a pattern starts and set by stop, lets
 * tasks that have not fired yet skip.
 */
package haptic;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compat.CompatHelper;

import static app.draverio.Logger2.debug;
import static app.draverio.Logger2.error;

public class HapticPlayer {
    private static final String TAG = "j";

    /**
     * Null until initVibrator finds a working vibrator, and reset to null by release or when the
     * device reports no vibrator.
     */
    private static Vibrator vibrator;
    private static boolean stopped;

    /**
     * Intensity is expected in 0..1 and sets both strength and length of one short pulse.
     */
    public static void vibrateTransient(float intensity, float sharpness) {
        if (vibrator == null) {
            error(TAG, "Vibrator is null !");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Intensity 0.5 gives amplitude 127 (127.5 truncated) and a 150 ms pulse, so a
            // full-strength pulse lasts 300 ms.
            int vibrationIntensity = (int)(255 * intensity);
            long duration = (long)(300 * intensity);
            // createOneShot only accepts amplitudes from 1 to 255 (or the default constant), so
            // values below 1 play nothing and values above 255 are clamped.
            if (vibrationIntensity < 1) return;
            else if (vibrationIntensity > 255){
                vibrationIntensity = 255;
            }
            VibrationEffect effect = VibrationEffect.createOneShot(duration, vibrationIntensity);
            vibrator.vibrate(effect);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long duration = (long)(90 * intensity);
            // The pattern alternates 5 ms off with duration ms on; repeat index 2 restarts at the
            // third entry, so it loops until cancelled.
            long[] patterns = {5, duration , 5 , duration};
            int repeat = 2;
            // The local copy lets the task cancel this same Vibrator even if release clears the
            // field before the timer fires.
            final Vibrator current = vibrator;
            current.vibrate(patterns, repeat);
            final Timer timer = new Timer();
            // Stops the looping waveform after 300 ms and cancels the Timer so its thread ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    current.cancel();
                    timer.cancel();
                }
            }, 300);
        }

    }

    /**
     * Duration is in milliseconds; unlike vibrateTransient, it alone sets how long the vibration
     * lasts.
     */
    public static void vibrateContinuous(float intensity, float sharpness, float duration) {
        if (vibrator == null) {
            error(TAG, "Vibrator is null  !");
            return;
        }

        CompatHelper.logDebug(TAG, "requestContinuousHaptic: " + intensity);
        // The fractional part is dropped, so 250.7 ms becomes 250 ms.
        int mduration = (int) duration;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int vibrationIntensity = (int)(255 * intensity);
            if (vibrationIntensity < 1) return;
            else if (vibrationIntensity > 255){
                vibrationIntensity = 255;
            }
            VibrationEffect effect = VibrationEffect.createOneShot(mduration, vibrationIntensity);
            vibrator.vibrate(effect);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API N intensity only sets the length of each on-pulse, e.g. 0.5 gives 45 ms
            // pulses, while mduration decides when the loop is cancelled.
            long md = (long)(90 * intensity);
            long[] patterns = {5, md , 5 , md};
            int repeat = 2;
            final Vibrator current = vibrator;
            current.vibrate(patterns, repeat);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    current.cancel();
                    timer.cancel();
                }
            }, mduration);
        }
    }

    /**
     * Schedules every event up front, on one Timer per pattern, at its "Time" offset. stop() stops
     * the current vibration and makes events that have not fired yet skip.
     */
    public static void playJsonPattern(String jsonFilePath) {
        debug(TAG, "play a Json file Pattern");
        if (vibrator == null) {
            error(TAG, "not register yet !");
            return ;
        }
        try {
            // readFile returns null when the file cannot be read, which leads to the error branch
            // below.
            final String jsonString = readFile(jsonFilePath);
            if (jsonString != null) {
                debug(TAG, "start to parse json file");
                JSONObject HapticObject = new JSONObject(jsonString);
                JSONArray PatternArray = HapticObject.getJSONArray("Pattern");
                // Cleared before scheduling so a stop() from an earlier pattern does not silence
                // this one.
                stopped = false;
                final Timer timer = new Timer();
                long lastDelay = 0;

                for (int i = 0; i < PatternArray.length(); i++) {
                    // optString returns an empty string when the entry has no Event key, so such
                    // entries are skipped.
                    if (PatternArray.getJSONObject(i).optString("Event").equals("")) continue;
                    // Time is in seconds and becomes a millisecond delay, e.g. 1.25 gives 1250.
                    long delay = (long) (PatternArray.getJSONObject(i).getJSONObject("Event").getDouble("Time") * 1000);
                    // Tracks the latest event so the cleanup task below runs after all others.
                    lastDelay = Math.max(lastDelay, delay);

                    // A missing HapticIntensity leaves intensity at 0, which on API O and later
                    // makes the vibrate methods return without vibrating.
                    float intensity = 0.0f, sharpness = 0.0f;
                    JSONArray EventParametersArray =
                            PatternArray.getJSONObject(i).getJSONObject("Event").getJSONArray("EventParameters");
                    for (int j = 0; j < EventParametersArray.length(); j++) {
                        // Other parameter IDs are ignored, and a repeated ID overwrites the
                        // earlier value.
                        switch (EventParametersArray.getJSONObject(j).getString("ParameterID")) {
                            case "HapticIntensity":
                                intensity = (float)EventParametersArray.getJSONObject(j).getDouble("ParameterValue");
                                break;
                            case "HapticSharpness":
                                sharpness = (float)EventParametersArray.getJSONObject(j).getDouble("ParameterValue");
                                break;
                        }
                    }

                    // Final copies are needed because the anonymous tasks cannot capture the
                    // reassigned loop variables.
                    final float intensityCopy = intensity;
                    final float sharpnessCopy = sharpness;
                    // An unrecognised EventType schedules nothing for that entry.
                    switch (PatternArray.getJSONObject(i).getJSONObject("Event").getString("EventType")) {
                        case "HapticTransient":
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isStopped()) {
                                        vibrateTransient(intensityCopy, sharpnessCopy);
                                    }
                                }
                            }, delay);
                            break;
                        case "HapticContinuous":
                            // EventDuration is also in seconds, e.g. 0.3 becomes 300 ms.
                            final float durationCopy = (float)PatternArray.getJSONObject(i).getJSONObject("Event").getDouble("EventDuration") * 1000;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isStopped()) {
                                        vibrateContinuous(intensityCopy, sharpnessCopy, durationCopy);
                                    }
                                }
                            }, delay);
                            break;
                    }
                }

                // Fires 1 ms after the last event so the Timer thread ends; vibrations already
                // started keep running under their own timers.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                    }
                }, lastDelay + 1);
            } else {
                error(TAG, "read json data null,please check permisson or file path!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only on API N or later when the service exists and reports a vibrator.
     */
    public static boolean initVibrator(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            error(TAG, "device sdk is below BuildVersion, not support vibrator!");
            return false;
        }
        vibrator = (Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            error(TAG, "get VIBRATOR_SERVICE fail!");
            return false;
        }
        boolean hasVibrator = vibrator.hasVibrator();
        if (!hasVibrator) {
            error(TAG, "detect not has vibrator !");
            // Cleared so later calls treat the device as unregistered rather than vibrating
            // nothing.
            vibrator = null;
        }

        return hasVibrator;
    }

    /**
     * Decodes the file as UTF-8 one char at a time and returns null on any IOException.
     */
    private static String readFile(String path) {
        try {
            File file = new File(path);
            FileReader fileReader = new FileReader(file);
            Reader br = new InputStreamReader(new FileInputStream(file), "utf-8");
            int ch = 0;
            StringBuffer strBuffer = new StringBuffer();
            while ((ch = br.read()) != -1) {
                strBuffer.append((char) ch);
            }
            fileReader.close();
            br.close();
            return strBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Package-private so the scheduled pattern tasks can check the flag.
     */
    static boolean isStopped() {
        return stopped;
    }

    /**
     * After this, play calls and stop log an error until initVibrator runs again.
     */
    public static void release() {
        if (vibrator != null) {
            vibrator = null;
        }
    }

    public static void stop() {
        debug(TAG, "stop Haptic immediately");
        if (vibrator == null) {
            error(TAG, "Vibrator is null !");
            return ;
        }
        // Set before cancelling so unfired pattern tasks skip; if no vibrator is registered the
        // method returns first and the flag is left unchanged.
        stopped = true;
        vibrator.cancel();
    }
}
