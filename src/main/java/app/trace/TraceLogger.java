/*
 * Contract for a logger that writes messages and starts named TraceSpans.
 */
package app.trace;

public interface TraceLogger {
    void log(String message);

    TraceSpan startTrace(String name);
}
