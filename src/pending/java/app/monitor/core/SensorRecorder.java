/*
 * Records periodic snapshots of accelerometer, gravity, gyroscope and rotation-vector values into
 * a list that a FileListStore persists as text lines. startSampling sets the target count and
 * interval, reloads stored samples, starts a handler thread and, after a 10-second delay on the
 * first run, calls scheduleSampling. That registers the sensors and posts a runnable that copies
 * the latest values kept by onSensorChanged into a new sample every interval until the target is
 * reached or a foreground gate fails. checkReady is polled to restart a stopped round, write the
 * list back to the store and report whether the target has been met. The list is guarded by its
 * own monitor, the other state by the instance lock.
 */
package app.monitor.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import app.compat.CompatHelper;
import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SensorRecorder implements SensorEventListener {

    /**
     * One snapshot: a timestamp in seconds plus three values each of accelerometer, gravity,
     * gyroscope and rotation vector; a new sample holds zeros until filled.
     */
    private class SensorSample {
        long timestamp;
        float[] accel = new float[3];
        float[] gravity = new float[3];
        float[] gyro = new float[3];
        float[] rotation = new float[3];
    }
    private static volatile SensorRecorder                     instance      = null;
    private        Handler                                     handler       = null;
    private        HandlerThread                               handlerThread;
    /**
     * True until the first delayed start runs; it makes the first startSampling wait 10 s before
     * scheduling.
     */
    private        boolean                                     warmingUp     = true;
    /**
     * True while a sampling round has sensors meant to be delivering; cleared by
     * unregisterSensors, so checkReady knows to reschedule.
     */
    private        boolean                                     collecting    = false;
    /**
     * Shared between the handler thread and callers; every access synchronizes on the list itself,
     * on top of the instance lock some methods hold.
     */
    private final  LinkedList<SensorRecorder.SensorSample>     samples       = new LinkedList<>();
    /**
     * Latched true by checkReady once the list reaches targetSize; reset only by startSampling.
     */
    private        boolean                                     thresholdReached = false;
    /**
     * Zero until startSampling sets it, so isFull reports true before any sampling starts.
     */
    private        int                                         targetSize     = 0;
    private        SensorManager                               sensorManager = null;
    /**
     * Latest values from onSensorChanged; each event replaces the array, and the sampling runnable
     * copies its first three entries into a new sample.
     */
    private float[] accelValues = new float[3];
    private float[] gravityValues   = new float[3];
    private float[] gyroValues      = new float[3];
    private float[] rotationValues  = new float[3];
    /**
     * Milliseconds between samples, also the delay before the first sample of a round.
     */
    private        long             samplingInterval;
    /**
     * SensorEvent.timestamp of the most recent event in nanoseconds; 0 until any event arrives.
     */
    private        long             lastEventTimestamp;
    private        FileListStore    sampleStore;
    /**
     * Set once any register call succeeds and cleared only by a successful unregister.
     */
    private        boolean          sensorsRegistered = false;

    private SensorRecorder(final Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            this.sensorManager =
                    (SensorManager) applicationContext.getSystemService((String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
        }
        // The store file sits in the app's private files directory, under names returned by
        // NativeBridge2.invoke.
        File filesDir = applicationContext.getFilesDir();
        PolarisFileWrapper sensorFile = new PolarisFileWrapper(filesDir, (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
        // The codec turns each sample into one text line and back, so the list survives process
        // restarts through readAll and writeAll.
        this.sampleStore = new FileListStore(sensorFile, (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}), new FileListStore.LineCodec() {
            @Override
            public String encode(final Object object) {
                SensorSample data = (SensorSample) object;
                return formatSample(data);
            }

            @Override
            public Object decode(final String line) {
                SensorSample sample = new SensorSample();
                // A line needs at least 13 fields, the count formatSample writes; shorter lines
                // decode to null and extra fields are ignored.
                String[] parts = line.split((String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
                if (parts.length >= 13) {
                    // The timestamp field is parsed as an int and widened into the long field.
                    sample.timestamp = Integer.parseInt(parts[0]);
                    sample.accel[0] = Float.parseFloat(parts[1]);
                    sample.accel[1] = Float.parseFloat(parts[2]);
                    sample.accel[2] = Float.parseFloat(parts[3]);
                    sample.gravity[0] = Float.parseFloat(parts[4]);
                    sample.gravity[1] = Float.parseFloat(parts[5]);
                    sample.gravity[2] = Float.parseFloat(parts[6]);
                    sample.gyro[0] = Float.parseFloat(parts[7]);
                    sample.gyro[1] = Float.parseFloat(parts[8]);
                    sample.gyro[2] = Float.parseFloat(parts[9]);
                    sample.rotation[0] = Float.parseFloat(parts[10]);
                    sample.rotation[1] = Float.parseFloat(parts[11]);
                    sample.rotation[2] = Float.parseFloat(parts[12]);
                    return sample;
                }
                return null;
            }
        });
    }

    /**
     * Writes thirteen values in a fixed order: timestamp, then accelerometer, gravity, gyroscope
     * and rotation x, y, z. Locale.ENGLISH keeps the decimal separator a dot whatever the device
     * locale, which Float.parseFloat in decode needs.
     */
    private String formatSample(final SensorSample data) {
        return String.format(Locale.ENGLISH,(String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}),
                data.timestamp, data.accel[0], data.accel[1], data.accel[2], data.gravity[0],
                data.gravity[1], data.gravity[2], data.gyro[0], data.gyro[1], data.gyro[2],
                data.rotation[0], data.rotation[1], data.rotation[2]);
    }

    /**
     * Double-checked locking on the SensorSampler class, shared with
     * OrientationSensor.getInstance; only the first caller's context is used.
     */
    public static SensorRecorder getInstance(final Context context) {
        if (instance == null) {
            synchronized (SensorSampler.class) {
                if (instance == null) {
                    instance = new SensorRecorder(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers one sensor type at SENSOR_DELAY_NORMAL (3), on the sampling handler when one
     * exists. A false result or an exception returns quietly without touching sensorsRegistered,
     * so one success among several calls is enough to mark sensors as registered.
     */
    private synchronized void registerSensor(int sensorType) {
        try {
            if (this.sensorManager != null) {
                Sensor sensor = 
                    PrivacyApiHooks.getDefaultSensor(this.sensorManager, 
                                                                        sensorType,
                                                                        new CodePointInfo("", null));
                if (handler != null) {
                    if (!PrivacyApiHooks.registerSensorListenerWithHandler(this.sensorManager, 
                                                                          this, 
                                                                          sensor, 
                                                                          3, 
                                                                          this.handler, 
                                                                          new CodePointInfo("", null))) {
                        return;
                    }
                } else if (!PrivacyApiHooks.registerSensorListener(this.sensorManager, 
                                                                  this, 
                                                                  sensor, 
                                                                  3,
                                                                  new CodePointInfo("", null))) {
                    return;
                }
                sensorsRegistered = true;
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Removes this listener from all sensors only when a registration is on record; collecting is
     * cleared even when the call throws, so checkReady can start a new round.
     */
    synchronized public void unregisterSensors() {
        try {
            if (this.sensorManager != null && sensorsRegistered) {
                PrivacyApiHooks.unregisterSensorListener(this.sensorManager, 
                                                        this, new CodePointInfo("", null));
                sensorsRegistered = false;
            }
        } catch (Exception e) {
            String decoded = (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{});
        }
        collecting = false;
    }

    /**
     * Sets the target, replaces the in-memory list with the stored samples and starts a new
     * handler thread. Example: with size 100 and interval 500, a store already holding 40 samples
     * leaves 60 to take, one every 500 ms.
     */
    synchronized public void startSampling(int size, long interval) {
        samplingInterval = interval;
        targetSize = size;
        thresholdReached = false;
        synchronized (samples) {
            samples.clear();
            sampleStore.readAll(samples);
        }
        handlerThread = new HandlerThread((String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}));
        handlerThread.start();
        handler = new BPEATransmitHandler(handlerThread.getLooper());

        // The first run starts sampling only after a 10 second delay.
        if (warmingUp) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleSampling();
                    warmingUp = false;
                }
            }, 10000);
        } else {
            scheduleSampling();
        }
    }

    /**
     * Starts one sampling round on the handler thread and must follow startSampling, which creates
     * the handler. A round registers four sensors and posts a runnable that adds one sample per
     * interval until targetSize is reached or a gate fails.
     */
    public void scheduleSampling() {
        // Every tenth sample is taken only while AppInfoUtils reports foreground state 1.
        boolean needForeground;
        synchronized (samples) {
            // With 0, 10, 20 and so on samples stored, the next sample needs the foreground check,
            // so an empty list does too. When the check fails nothing is posted, and only a later
            // checkReady restarts the round.
            needForeground = samples.size() % 10 == 0;
        }
        if (needForeground && AppInfoUtils.isForeground() != 1) {
            String decoded = (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{});
            return;
        }
        // Types 1 accelerometer, 9 gravity, 4 gyroscope and 11 rotation vector, matching the cases
        // in onSensorChanged.
        registerSensor(1);
        registerSensor(9);
        registerSensor(4);
        registerSensor(11);
        collecting = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean needForeground;
                synchronized (samples) {
                    needForeground = samples.size() % 10 == 0;
                }
                // The gates are checked again before every sample; on failure the sensors are
                // unregistered and collecting turns false, but the thread keeps running so
                // checkReady can reschedule.
                if (!sensorsRegistered || (needForeground && AppInfoUtils.isForeground() != 1)) {
                    String decoded = (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{});
                    unregisterSensors();
                    return;
                }

                long sensorTimestamp;
                if (lastEventTimestamp != 0) {
                    // Moves the current wall-clock second back by the age of the last event,
                    // measured against elapsedRealtimeNanos. Example: an event 2.7 s old gives a
                    // difference of -2 700 000 000 ns, integer division yields -2, and the sample
                    // is stamped two seconds before now.
                    long elapsedDifference = lastEventTimestamp - SystemClock.elapsedRealtimeNanos();
                    sensorTimestamp = (new Date().getTime() / 1000) + elapsedDifference / 1000000000L;
                } else {
                    // No event seen yet, so the sample gets the current wall-clock time in whole
                    // seconds.
                    sensorTimestamp = new Date().getTime() / 1000;
                }

                SensorSample data = new SensorSample();
                data.timestamp = sensorTimestamp;
                // Copies three values per sensor into the sample's own arrays, so later events
                // cannot alter it; only the first three rotation vector entries are kept.
                System.arraycopy(accelValues, 0, data.accel, 0, data.accel.length);
                System.arraycopy(gravityValues, 0, data.gravity, 0, data.gravity.length);
                System.arraycopy(gyroValues, 0, data.gyro, 0, data.gyro.length);
                System.arraycopy(rotationValues, 0, data.rotation, 0, data.rotation.length);

                boolean hasMore;
                synchronized (samples) {
                    samples.add(data);
                    // Example: with targetSize 100 the runnable posts itself again after adds 1 to
                    // 99 and stops after the 100th.
                    hasMore = samples.size() < targetSize;
                }

                if (hasMore) {
                    handler.postDelayed(this, samplingInterval);
                } else {
                    // Reaching the target unregisters and quits the thread, after which checkReady
                    // no longer reschedules because the thread is not alive.
                    unregisterSensors();
                    stopThread();
                }
            }
        }, samplingInterval);
    }

    /**
     * Quits the looper if it is running; must follow startSampling, the only place handlerThread
     * is set.
     */
    synchronized public void stopThread() {
        if (handlerThread.isAlive()) {
            handlerThread.quit();
        }
    }

    /**
     * Deletes only the persisted store; the in-memory list stays, and the next checkReady writes
     * it back.
     */
    synchronized public void clearSamples() {
        sampleStore.delete();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The timestamp is recorded for every event before its type is checked.
        lastEventTimestamp = event.timestamp;
        int sensorType = PrivacyApiHooks.getSensorType(event.sensor, new CodePointInfo("", null));
        // Types 1, 4, 9 and 11 match the registrations; any other type leaves the value arrays
        // alone.
        switch (sensorType) {
            case 1:
                accelValues = event.values;
                break;
            case 4:
                gyroValues = event.values;
                break;
            case 9:
                gravityValues = event.values;
                break;
            case 11:
                rotationValues = event.values;
                break;
        }
    }

    /**
     * One formatSample line per sample in list order, oldest first, including samples reloaded
     * from the store.
     */
    synchronized public Object[] getSamplesArray() {
        LinkedList<String> lines = new LinkedList<>();
        synchronized (samples) {
            for (SensorSample data : samples) {
                lines.add(formatSample(data));
            }
        }
        return lines.toArray();
    }

    /**
     * Builds [timestamp, [accel x,y,z], [gravity x,y,z], [gyro x,y,z], [rotation x,y,z]] for each
     * sample. JSONArray.put of a double throws JSONException for NaN or infinite values; the error
     * is then logged and null is returned.
     */
    synchronized public String toJson() {
        try {
            JSONArray result = new JSONArray();
            synchronized (samples) {
                for (SensorSample data : samples) {
                    JSONArray sampleArray = new JSONArray();
                    sampleArray.put(data.timestamp);
                    JSONArray accelArray = new JSONArray();
                    accelArray.put(data.accel[0]);
                    accelArray.put(data.accel[1]);
                    accelArray.put(data.accel[2]);
                    sampleArray.put(accelArray);
                    JSONArray gravityArray = new JSONArray();
                    gravityArray.put(data.gravity[0]);
                    gravityArray.put(data.gravity[1]);
                    gravityArray.put(data.gravity[2]);
                    sampleArray.put(gravityArray);
                    JSONArray gyroArray = new JSONArray();
                    gyroArray.put(data.gyro[0]);
                    gyroArray.put(data.gyro[1]);
                    gyroArray.put(data.gyro[2]);
                    sampleArray.put(gyroArray);
                    JSONArray rotationArray = new JSONArray();
                    rotationArray.put(data.rotation[0]);
                    rotationArray.put(data.rotation[1]);
                    rotationArray.put(data.rotation[2]);
                    sampleArray.put(rotationArray);
                    result.put(sampleArray);
                }
            }
            return result.toString();
        } catch (JSONException e) {
            CompatHelper.logDebugThrowable((String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}), (String)NativeBridge2.invoke(16777217,0,0L,"",new byte[]{}), e);
            return null;
        }
    }

    /**
     * True when the list holds at least targetSize samples; with targetSize 0 before startSampling
     * it is always true.
     */
    synchronized public boolean isFull() {
        synchronized (samples) {
            return samples.size() >= targetSize;
        }
    }

    /**
     * Polled by callers: restarts a stopped round while the thread is alive, saves the current
     * list and reports readiness. Must follow startSampling.
     */
    synchronized public boolean checkReady() {
        if (!collecting && handlerThread.isAlive()) {
            scheduleSampling();
        }
        int count;
        synchronized (samples) {
            count = samples.size();
            sampleStore.writeAll(samples);
        }
        // The first call that finds the target met latches thresholdReached, and from then on
        // every call returns true until startSampling resets it, even after clearSamples deletes
        // the stored data.
        if (count >= targetSize && !thresholdReached) {
            thresholdReached = true;
            return true;
        }
        return thresholdReached;
    }

}
