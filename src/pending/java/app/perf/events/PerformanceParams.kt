/*
 * Base for performance params; each instance starts with the same defaultList value, which can be
 * reassigned.
 */
package app.perf.events

import monitor.DurationSample

abstract class PerformanceParams : DurationSample() {
    var defaultList: String = "power-default-list"
}
