/*
 * Frame that targets a stored Surface; it is valid only when the base checks pass and that Surface
 * is non-null.
 */
package camera.frame;

import android.view.Surface;

public class SurfaceFrame extends CameraFrame {
    private Surface surface;

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && surface != null;
    }

    protected SurfaceFrame() {
        // Every base field starts null or false, so isValid is false until the size and callback
        // are set.
        super(null, null,null, false, null);
    }

}
