/*
 * Base listener whose onTracingEvent does nothing, so subclasses override only what they need.
 */
package spark.security

abstract class TorreZaEventListener {
    open fun onTracingEvent(event: TorreZaTracingEvent) {}
}
