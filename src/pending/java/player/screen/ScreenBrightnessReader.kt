/*
 * Reads the ambient light level from a lazily registered light sensor, and the screen brightness
 * and auto-brightness mode from system settings, each returning -1 when unavailable. Registration
 * is attempted only from the sensorLux getter, only when sensor reading is enabled and sensor
 * registration is not being skipped, and at most once.
 */
package player.screen

import android.content.Context
import android.hardware.SensorManager
import android.provider.Settings
import apiguard.ApiGuardException
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import sensorhook.SensorApiProxy

/**
 * 获取 环境光照强度，手机屏幕亮度，自动、手动亮度
 */
object ScreenBrightnessReader {

    /**
     * whether reading the light sensor is enabled
     */
    @get:JvmName("isSensorEnabled")
    val isSensorEnabled: Boolean
        get() = sensorEnabled

    private val listener = LightSensorListener()

    val sensorLux: Float
        get() {
            // Registration is deferred until the first lux read instead of happening at startup.
            if (sensorEnabled && !sensorRegistered) {
                // 首次读取时注册传感器
                registerSensor()
            }
            // Stays -1 until the sensor delivers its first event.
            return listener.lux
        }

    /**
     * - 1, auto-dynamic;
     * - 0, disable-fixed;
     * - invalid, -1
     */
    val autoBrightnessMode: Int
        get() {
            val context = context ?: return -1
            try {
                val brightnessMode: Int = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
                )
                // Any mode other than automatic, including manual, maps to 0.
                return if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) 1 else 0
            } catch (tr: Throwable) {
                tr.printStackTrace()
            }
            return -1
        }

    /**
     * fixed brightness value,
     * - invalid, -1
     */
    val screenBrightness: Int
        get() {
            val context = context ?: return -1
            try {
                // Returns the raw system brightness setting; a missing setting or read failure
                // falls back to -1.
                return Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
            } catch (tr: Throwable) {
                tr.printStackTrace()
            }
            return -1
        }

    private var sensorRegistered = false

    private var sensorEnabled = false


    /**
     * sensor registration is skipped while this is true
     */
    private var sensorAvailable = true

    private val context: Context?
        get() = AppContextHolder.getContext()


    private fun registerSensor() {
        // Returns early unless sensorAvailable is false, matching its documented meaning of
        // skipping registration while true.
        if (!sensorEnabled || sensorAvailable) return
        if (sensorRegistered) return
        // Set before the context and sensor checks, so a null context, missing sensor or refused
        // registration is never retried.
        sensorRegistered = true
        val tmpContext = context ?: return
        try {
            // "sensor" is the value of Context.SENSOR_SERVICE.
            val sensorManager = tmpContext.getSystemService("sensor") as SensorManager
            val lightSensor = AppContextHolder.getLightSensor(sensorManager)
            if (lightSensor == null) return
            val withSysState = true
            SensorApiProxy.registerListener(
                sensorManager,
                listener,
                lightSensor,
                SensorManager.SENSOR_DELAY_NORMAL,
                AppContextHolder.sensorRegisterOption(withSysState),
            )
        } catch (e: ApiGuardException) {
            // registration refused, lux stays at its default
        }
    }

}
