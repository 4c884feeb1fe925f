/*
 * Supplies a new SurfaceControl.Transaction on each call through a static factory.
 */
package surface.control;

import android.view.SurfaceControl;

public final class SurfaceTransaction {

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
