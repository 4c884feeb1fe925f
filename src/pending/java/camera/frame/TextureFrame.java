/*
 * Frame tied to a SurfaceTexture and a texture id, using the buffer pixel format. It keeps its own
 * SurfaceTexture copy for the getter and uses the base validity rules unchanged.
 */
package camera.frame;

import android.graphics.SurfaceTexture;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

public class TextureFrame extends CameraFrame {
    private SurfaceTexture surfaceTexture;
    /**
     * Set only through the constructor and returned without any change.
     */
    private int textureId;

    public TextureFrame(TEFrameSizei frameSize,
                        FrameCallback callback, boolean front,
                        SurfaceTexture surfaceTexture,int textureId) {
        super(TECameraFrame.ETEPixelFormat.PIXEL_FORMAT_BUFFER,frameSize,callback,front,surfaceTexture);
        this.surfaceTexture = surfaceTexture;
        this.textureId = textureId;
    }

    @Override
    public SurfaceTexture getSurfaceTexture(){
        return surfaceTexture;
    }

    @Override
    public boolean isValid(){
        return super.isValid();
    }

    public int getTextureId() {
        return textureId;
    }
}
