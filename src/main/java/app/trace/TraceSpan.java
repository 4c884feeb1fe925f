/*
 * Span lifecycle calls; in TraceSpanImpl, begin and end wrap markStart and markEnd with log lines.
 */
package app.trace;

public interface TraceSpan {
    void markEnd();

    void begin();

    void end();

    void markStart();
}
