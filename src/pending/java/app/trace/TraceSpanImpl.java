/*
 * Span that marks start and end on TraceHub.tracer under the logger's tag and the span name,
 * passing true for start and false for end. Every method locks the span.
 */
package app.trace;

import app.tracing.TraceHub;

public class TraceSpanImpl implements TraceSpan {
    TaggedLogger logger;
    String tag;

    TraceSpanImpl(TaggedLogger logger, String name) {
        this.logger = logger;
        this.tag = name;
    }

    @Override
    public synchronized void markEnd() {
        TraceHub.tracer.mark(logger.tag, tag, false);
    }

    @Override
    public synchronized void begin() {
        // begin marks first and then logs; for the name load it logs load-begin. end logs load-end
        // before marking.
        markStart();
        logger.log(tag + "-begin");
    }

    @Override
    public synchronized void end() {
        logger.log(tag + "-end");
        markEnd();
    }

    @Override
    public synchronized void markStart() {
        TraceHub.tracer.mark(logger.tag, tag, true);
    }
}
