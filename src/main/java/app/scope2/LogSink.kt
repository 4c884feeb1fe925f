/*
 * Marker type for a log destination held by VLogger.
 */
package app.scope2

interface LogSink
