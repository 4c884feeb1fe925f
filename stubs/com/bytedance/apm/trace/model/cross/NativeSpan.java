// Stand-in for the APM SDK's native span: a span reported from native code; parsing keeps the trace it was parsed into.
package com.bytedance.apm.trace.model.cross;

public class NativeSpan {
    private Object trace;
    private boolean parsed;

    public void parseToSpan(Object trace) {
        this.trace = trace;
        this.parsed = true;
    }

    public boolean isParsed() {
        return parsed;
    }
}
