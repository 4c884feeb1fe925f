/*
 * Wraps a given SurfaceControl in a new Surface through one static helper.
 */
package surface.control;

import android.view.Surface;
import android.view.SurfaceControl;

public final class SurfaceUtils {

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }
}
