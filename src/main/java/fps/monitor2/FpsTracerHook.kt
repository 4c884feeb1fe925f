/*
 * Declares property-setting, start and stop calls for an fps tracer.
 */
package fps.monitor2

interface FpsTracerHook {
    fun putProperty(key: String, value: Any)

    fun start()

    fun stop()
}
