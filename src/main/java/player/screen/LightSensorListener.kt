/*
 * Holds the latest ambient light reading pushed by the system sensor callback, so other code can
 * poll it; -1 means no reading has arrived yet.
 */
package player.screen

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * 光照强度传感器
 */
internal class LightSensorListener : SensorEventListener {

    // 环境光照强度
    var lux: Float = -1F
        private set

    // 光线传感器精度
    private var accuracy = -1F

    override fun onSensorChanged(event: SensorEvent) {
        try {
            accuracy = event.accuracy.toFloat()
            // For a light sensor, the first value is the ambient illuminance in lux; a failed read
            // leaves the previous values in place.
            lux = event.values[0]
        } catch (tr: Throwable) {
            tr.printStackTrace()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
