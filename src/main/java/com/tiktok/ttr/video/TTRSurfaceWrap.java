/*
 * Surface over a SurfaceTexture that forwards each frame-available callback to native code, tagged
 * with an engine ID set through SetRenderCtx. release tears down any worker handler, then the
 * surface, then the wrapped texture.
 */
package com.tiktok.ttr.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Keep;

@Keep
public class TTRSurfaceWrap extends Surface {
    private static final String TAG = "TTRSurfaceWrap";
    private SurfaceTexture mSurfaceTexture;
    private int mEngineId = 0;
    private Handler mHandler;

    public TTRSurfaceWrap(SurfaceTexture surfaceTexture) {
        super(surfaceTexture);
        mSurfaceTexture = surfaceTexture;

        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // mEngineId is read when each frame arrives, not at construction, so an ID set
                // later through SetRenderCtx applies to later frames; until then 0 is passed.
                notifyFrameAvailable(mEngineId);
            }
        });
    }

    public void SetRenderCtx(int engineId) {
        mEngineId = engineId;
    }

    public void notifyFrameAvailable(int engineId) {
        nativeNotifyFrameAvailable(engineId);
    }

    public native void nativeNotifyFrameAvailable(int engineId);

    @Override
    public void release() {
        if (mHandler != null) {
            // The main looper is excluded because quitting it throws IllegalStateException.
            if (Looper.getMainLooper() != mHandler.getLooper()) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.getLooper().quit();
                mHandler = null;
            }
        }
        super.release();

        if (mSurfaceTexture != null) {
            // The frame listener is cleared before the texture is released, and the field is set
            // to null so a second release skips this block.
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

}
