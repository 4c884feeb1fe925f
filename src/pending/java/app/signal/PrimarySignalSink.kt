/*
 * Singleton sink inheriting SignalSinkBase, so it owns a separate bounded signal queue.
 */
package app.signal

object PrimarySignalSink : SignalSinkBase() {
}
