/*
 * SurfaceTexture subclass whose added method latches the newest frame and reads its transform
 * matrix in one call.
 */
package com.tiktok.ttr.video;

import android.graphics.SurfaceTexture;

import androidx.annotation.Keep;

@Keep
public class TTRSurfaceTexture extends SurfaceTexture {

    private static final String TAG = "TTRSurfaceTexture";
    public TTRSurfaceTexture(int texName) {
        super(texName);
    }
    public TTRSurfaceTexture(int texName, boolean singleBufferMode) {
        super(texName, singleBufferMode);
    }

    /**
     * updateTexImage must come first because the matrix describes the frame just latched; the
     * array must hold 16 floats, and the call belongs on the thread that owns the texture's GL
     * context.
     */
    public void updateTexAndGetMatrix(float[] matrix) {
        super.updateTexImage();
        super.getTransformMatrix(matrix);
    }
}
