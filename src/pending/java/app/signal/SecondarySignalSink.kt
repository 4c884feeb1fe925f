/*
 * Second singleton sink, whose queue is separate from PrimarySignalSink's queue.
 */
package app.signal

object SecondarySignalSink : SignalSinkBase(){
}
