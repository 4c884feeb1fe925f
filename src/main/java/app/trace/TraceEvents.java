/*
 * Static receivers for span events sent by the spans TraceHelper builds; every method body is
 * empty, so calls have no effect.
 */
package app.trace;

public final class TraceEvents {
    public static void markStart(TraceSpan span) {
    }

    public static void begin(TraceSpan span) {
    }

    public static void markEnd(TraceSpan span) {
    }

    public static void end(TraceSpan span) {
    }
}
