/*
 * Frame whose pixel format is always OpenGL OES, carrying an orientation value as well. It keeps
 * its own copy of the SurfaceTexture, and its getter and setter use that copy. getSurface returns
 * a stored Surface instead of wrapping the texture. SurfaceAction lists the kinds of surface
 * change, and the action field starts at NONE.
 */
package camera.frame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class OesFrame extends CameraFrame {
    private Surface surface;
    private SurfaceAction action = SurfaceAction.NONE;
    private int orientation;
    private SurfaceTexture surfaceTexture;

    public OesFrame(TEFrameSizei frameSize,
                             FrameCallback callback, boolean front, int orientation,
                    SurfaceTexture surfaceTexture) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_OpenGL_OES,frameSize,callback,front,surfaceTexture);
        this.orientation = orientation;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public Surface getSurface() {
        // Unlike the base class, this does not create a new Surface from the texture.
        return surface;
    }

    @Override
    public SurfaceTexture getSurfaceTexture(){
        return surfaceTexture;
    }

    @Override
    public boolean isValid(){
        return super.isValid();
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Only this class's copy changes; the field inherited from CameraFrame keeps the value
        // passed to the constructor.
        this.surfaceTexture = surfaceTexture;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public enum SurfaceAction{
        NONE,
        ADD_SURFACE,
        CHANGE_SURFACE,
        REMOVE_SURFACE,
        ADD_SURFACE_TEXTURE,
        REMOVE_SURFACE_TEXTURE,
        SURFACETEXTUREID,
    }

}
