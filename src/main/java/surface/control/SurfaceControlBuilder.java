/*
 * Supplies a new SurfaceControl.Builder on each call through a static factory.
 */
package surface.control;

import android.view.SurfaceControl;

public final class SurfaceControlBuilder {
    public static SurfaceControl.Builder newBuilder() {
        return new SurfaceControl.Builder();
    }
}
