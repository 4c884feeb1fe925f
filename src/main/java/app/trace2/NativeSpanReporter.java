/*
 * Synchronized entry points that convert each non-null NativeSpan in the list by calling
 * parseToSpan(null). Both methods do the same work and do nothing once released or while disabled.
 */
package app.trace2;

import com.bytedance.apm.trace.model.cross.NativeSpan;

import java.util.ArrayList;

public class NativeSpanReporter {
    private boolean enabled;
    private boolean released;

    public synchronized void reportSpans(String processName, ArrayList<NativeSpan> spans) {
        // Release is checked first, so a released reporter ignores calls even when enabled.
        if (released) {
            return;
        }
        if (!enabled) {
            return;
        }
        for (NativeSpan span : spans) {
            if (span != null) {
                span.parseToSpan(null);
            }
        }
    }

    public synchronized void flushSpans(String processName, ArrayList<NativeSpan> spans) {
        if (released) {
            return;
        }
        if (!enabled) {
            return;
        }
        for (NativeSpan span : spans) {
            if (span != null) {
                span.parseToSpan(null);
            }
        }
    }
}
