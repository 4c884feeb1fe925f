/*
 * Wraps the RenderNode constructor so a caller gets a named render node from one static call.
 */
package app.melvetec;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode createRenderNode(String x) {
        return new RenderNode(x);
    }
}
