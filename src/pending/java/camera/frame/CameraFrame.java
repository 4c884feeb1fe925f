/*
 * Describes one camera output target: its pixel format, frame size, camera facing, a callback and
 * an optional SurfaceTexture, with an owner attached after construction. Each instance gets a
 * random UUID when it is created, so two frames with equal settings still have different ids.
 * isValid decides whether a frame is usable, and subclasses override getSurface, getSurfaceTexture
 * and isValid to supply their own output target.
 */
package camera.frame;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ttvecamera.TECameraFrame;
import com.ss.android.ttvecamera.TEFrameSizei;

import java.util.UUID;

import capture.FrameOwner;
import listener.FrameListener;
import listener.SurfaceTextureListener;

public class CameraFrame {
    /**
     * Generated once per instance when the field initializer runs.
     */
    UUID uuid = UUID.randomUUID();

    TEFrameSizei frameSize;
    TECameraFrame.ETEPixelFormat pixelFormat;
    boolean front = false;
    boolean mirrored = false;
    public boolean enabled = true;
    FrameCallback callback;
    private FrameOwner owner;
    /**
     * Starts true, and no method in this class changes it.
     */
    private boolean active = true;

    SurfaceTexture surfaceTexture;

    public CameraFrame(TECameraFrame.ETEPixelFormat pixelFormat, TEFrameSizei frameSize,
                       FrameCallback callback, boolean front,
                       SurfaceTexture surfaceTexture) {
        this.pixelFormat = pixelFormat;
        this.frameSize = frameSize;
        this.callback = callback;
        this.front = front;
        this.surfaceTexture = surfaceTexture;
    }

    public FrameCallback getCallback() {
        return callback;
    }

    public TECameraFrame.ETEPixelFormat getPixelFormat() {
        return pixelFormat;
    }

    public TEFrameSizei getFrameSize() {
        return frameSize;
    }

    // Creates a new Surface on every call
    public Surface getSurface() {
        if(surfaceTexture!=null){
            // Surface holds a native resource, so the caller should release each returned Surface
            // when done with it.
            return new Surface(surfaceTexture);
        }else{
            return null;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public FrameOwner getOwner() {
        return owner;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isFront() {
        return front;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isValid() {
        // Both size fields must be above zero and a callback must be set. For example, 1280 by 720
        // with a callback passes, while a zero in either field fails; the pixel format and surface
        // texture are not checked.
        return frameSize != null && frameSize.a > 0 && frameSize.b > 0 && callback != null;
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setOwner(FrameOwner owner) {
        this.owner = owner;
    }

    /**
     * Adds nothing to FrameListener; TextureFrameCallback combines it with SurfaceTextureListener
     * so one object can receive both kinds of events.
     */
    public interface FrameCallback extends FrameListener {

    }

    public interface TextureFrameCallback extends SurfaceTextureListener, FrameCallback{
        @Override
        void onSurfaceTexture(SurfaceTexture surfaceTexture, boolean state);
    }
}
