/*
 * Keeps the latest readings from six motion and position sensors and turns them into a 15-value
 * feature vector on request. start() spins up a handler thread and registers this one listener for
 * linear acceleration, gravity, gyroscope, rotation vector, accelerometer and magnetic field.
 * onSensorChanged then swaps each incoming value array into the matching field on that thread,
 * while getFeatureVector() reads those fields from the caller's thread. stop() unregisters the
 * listener and quits the thread; both hold the instance lock and check the started flag, so a
 * repeated call does nothing.
 */
package app.monitor.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

import codepoint.CodePointInfo;
import privacy.PrivacyApiHooks;

import java.util.Arrays;
import java.util.Locale;

public class OrientationSensor implements SensorEventListener {
    private        Handler       handler       = null;
    /**
     * Raw accelerometer and magnetic field arrays fed to SensorManager.getRotationMatrix in
     * getFeatureVector; until both sensors report they hold the initial zeros.
     */
    private        float[]       accelerometer;
    private        float[]       magnetometer;
    private        HandlerThread handlerThread;
    private        float[]       linearAccel;
    private        float[]       gravity;
    private        float[]       gyroscope;
    private        float[]       rotationVector;
    /**
     * Lazily created singleton; volatile so the unlocked first check in getInstance sees a fully
     * constructed object.
     */
    private static volatile OrientationSensor instance = null;
    /**
     * Set true by start even when registration threw or no sensor manager exists, so a later start
     * does nothing until stop runs.
     */
    private                 boolean           started  = false;
    private                 SensorManager     sensorManager;
    /**
     * Azimuth, pitch and roll in degrees derived from the rotation vector; unlike the other arrays
     * it is written in place, never replaced.
     */
    private                 float[]           orientation;

    private OrientationSensor(final Context context) {
        this.sensorManager = null;
        this.linearAccel = new float[3];
        this.gravity = new float[3];
        this.gyroscope = new float[3];
        this.rotationVector = new float[3];
        this.orientation = new float[3];
        this.accelerometer = new float[3];
        this.magnetometer = new float[3];
        // When the application context is null the sensor manager stays null, and start and stop
        // then skip every registration call.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            this.sensorManager = (SensorManager) applicationContext.getSystemService("");
        }
    }

    /**
     * Double-checked locking on the SensorSampler class object, the same lock
     * SensorRecorder.getInstance uses; the context is read only by the call that creates the
     * instance.
     */
    public static OrientationSensor getInstance(final Context context) {
        if (instance == null) {
            synchronized (SensorSampler.class) {
                if (instance == null) {
                    instance = new OrientationSensor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Layout of the result: indexes 0-2 linear acceleration, 3-5 gravity, 6-8 gyroscope, 9-11
     * rotation-vector orientation in degrees, 12-14 orientation in degrees recomputed here from
     * accelerometer and magnetic field. The first four lengths are read at call time, so with
     * three-value arrays the size is 3+3+3+3+3 = 15. The fields are read without a lock while the
     * sensor thread may replace them.
     */
    public float[] getFeatureVector() {
        float[] mRotationMatrix = new float[9];
        float[] accelerometerValues = this.accelerometer;
        float[] magneticFieldValues = this.magnetometer;
        // The inclination matrix is passed as null because only the 3x3 rotation matrix is needed.
        SensorManager.getRotationMatrix(mRotationMatrix, null, accelerometerValues, magneticFieldValues);
        float[] orientation = new float[3];
        SensorManager.getOrientation(mRotationMatrix, orientation);
        // getOrientation yields radians in azimuth, pitch, roll order; for example an azimuth of
        // π/2 becomes 90 degrees.
        float[] orientationDegrees = {(float) Math.toDegrees(orientation[0]), (float) Math.toDegrees(orientation[1]),
                (float) Math.toDegrees(orientation[2])};
        float[] featureVector = new float[this.linearAccel.length + this.gravity.length + this.gyroscope.length + this.orientation.length + 3];
        int currentIndex = 0;
        System.arraycopy(this.linearAccel, 0, featureVector, currentIndex, this.linearAccel.length);
        currentIndex += this.linearAccel.length;
        System.arraycopy(this.gravity, 0, featureVector, currentIndex, this.gravity.length);
        currentIndex += this.gravity.length;
        System.arraycopy(this.gyroscope, 0, featureVector, currentIndex, this.gyroscope.length);
        currentIndex += this.gyroscope.length;
        System.arraycopy(this.orientation, 0, featureVector, currentIndex, this.orientation.length);
        currentIndex += this.orientation.length;
        System.arraycopy(orientationDegrees, 0, featureVector, currentIndex, orientationDegrees.length);
        Arrays.toString(featureVector);
        String.format(Locale.getDefault(), "", this.orientation[0] - orientationDegrees[0],
                this.orientation[1] - orientationDegrees[1],
                this.orientation[2] - orientationDegrees[2]);
        return featureVector;
    }

    public void start() {
        synchronized (this) {
            if (!started) {
                // A dedicated looper thread receives the sensor callbacks, keeping them off the
                // thread that calls start.
                handlerThread = new HandlerThread("");
                handlerThread.start();
                handler = new BPEATransmitHandler(handlerThread.getLooper());
                synchronized (this) {
                    try {
                        if (sensorManager != null) {
                            // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL; the types are 10 linear
                            // acceleration, 9 gravity, 4 gyroscope, 11 rotation vector, 1
                            // accelerometer and 2 magnetic field. All six calls share one try
                            // block, so an exception skips the remaining registrations and is
                            // swallowed.
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 10, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 9, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 4, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 11, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 1, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                            PrivacyApiHooks.registerSensorListenerWithHandler(sensorManager,
                                    this, PrivacyApiHooks.getDefaultSensor(sensorManager, 2, new CodePointInfo("", null)),
                                    3, handler, new CodePointInfo("", null));
                        }
                    } catch (Exception e) {
                    }
                }
                started = true;
            }
        }
    }

    public void stop() {
        synchronized (this) {
            if (started) {
                synchronized (this) {
                    try {
                        if (sensorManager != null) {
                            // Removes this listener from every sensor in one call, undoing all six
                            // registrations made in start.
                            PrivacyApiHooks.unregisterSensorListener(sensorManager,
                                    this, new CodePointInfo("", null));
                        }
                    } catch (Exception e) {
                    }
                }
                // Quitting the looper drops pending callbacks; a later start builds a fresh thread
                // and handler.
                handlerThread.quit();
                started = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Types match the registration list in start; any other type falls through and changes
        // nothing.
        int sensorType = PrivacyApiHooks.getSensorType(event.sensor, new CodePointInfo("", null));
        switch (sensorType) {
            case 1:
                // Each case replaces the field with the event's own array instead of writing into
                // the existing one.
                accelerometer = event.values;
                break;
            case 2:
                magnetometer = event.values;
                break;
            case 4:
                gyroscope = event.values;
                break;
            case 9:
                gravity = event.values;
                break;
            case 10:
                linearAccel = event.values;
                break;
            case 11:
                rotationVector = event.values;

                // -------------------------------
                // 计算旋转向量带来的 orientation
                // -------------------------------
                float[] rotMat = new float[9];
                float[] oriAngles = new float[3];
                // The rotation vector becomes a 3x3 matrix in rotMat, from which getOrientation
                // gives radians that are stored as degrees.
                SensorManager.getRotationMatrixFromVector(rotMat, rotationVector);
                SensorManager.getOrientation(rotMat, oriAngles);
                // Written in place into the orientation array, so getFeatureVector reads the
                // latest angles at indexes 9-11.
                orientation[0] = (float) Math.toDegrees(oriAngles[0]);
                orientation[1] = (float) Math.toDegrees(oriAngles[1]);
                orientation[2] = (float) Math.toDegrees(oriAngles[2]);
                break;
        }
    }
}
