/*
 * TraceLogger that sends messages to TraceHub.tracer under a fixed tag and starts spans that share
 * that tag.
 */
package app.trace;

import app.tracing.TraceHub;

public class TaggedLogger implements TraceLogger {

    String tag;

    public TaggedLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        TraceHub.tracer.log(tag, message);
    }

    @Override
    public TraceSpan startTrace(String name) {
        return new TraceSpanImpl(this, name);
    }
}
