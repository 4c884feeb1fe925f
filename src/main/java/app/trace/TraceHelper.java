/*
 * Builds TraceSpan objects whose four methods each pass the span itself to the matching
 * TraceEvents method. attach has an empty body, and startSpan reads neither its logger nor its
 * name, so every span it returns behaves the same way.
 */
package app.trace;

public final class TraceHelper {
    public static void attach(TraceLogger logger, String markerName) {
    }

    public static TraceSpan startSpan(TraceLogger logger, String spanName) {
        return new TraceSpan() {
            @Override
            public void markEnd() {
                TraceEvents.markEnd(this);
            }

            @Override
            public void begin() {
                TraceEvents.begin(this);
            }

            @Override
            public void end() {
                TraceEvents.end(this);
            }

            @Override
            public void markStart() {
                TraceEvents.markStart(this);
            }
        };
    }
}
