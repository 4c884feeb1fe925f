/*
 * Wraps frames of one source type as external OES textures taken from a native EGL pool sized to
 * thirty, then attaches the surface crop rectangle to each as normalized extras. It keeps one
 * cached EffectTexture per pool texture id and reuses it until the frame size, target or crop
 * changes. Null inputs, other source types and failed lookups come back unchanged. The pool is
 * created on demand and destroyed by release.
 */
package com.ss.texturerender.effect;

import android.opengl.GLES11Ext;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.base.EGLExt;

@RequiresApi(api = Build.VERSION_CODES.O)
public class HardwareBufferEglPoolFilter extends AbsEffect {
    private static final String LOG_TAG = "TR_HardwareBufferEglPoolFilter";

    private static final int HARDWARE_EGL_POOL_SIZE = 30;

    /**
     * Keyed by the id the pool returns, so a recycled hardware buffer maps back to its earlier
     * wrapper.
     */
    private SparseArray<EffectTexture> mEffectTextures = new SparseArray<>();

    /**
     * Last crop applied. Its starting zeros mean a first frame with a zero rect keeps the cache.
     */
    private int[] mRect = new int[]{0, 0, 0, 0};

    /**
     * Native pool handle, where zero means none exists yet.
     */
    private long mHardwareBufferEglPoolPtr = 0;

    public HardwareBufferEglPoolFilter(int texType) {
        super(texType, 24);
    }

    @Override
    public EffectTexture process(EffectTexture inputTexture, FrameBuffer fb) {
        if (inputTexture == null) {
            return inputTexture;
        }
        if (inputTexture.getSourceType() != 3) {
            return inputTexture;
        }

        EffectTexture dstTexture;
        // Creating the pool lazily means a filter that never sees a matching frame never allocates
        // one.
        if (mHardwareBufferEglPoolPtr == 0) {
            mHardwareBufferEglPoolPtr = EGLExt.createHardwareBufferEglPool(HARDWARE_EGL_POOL_SIZE);
        }
        // A missing or closed buffer is only logged, then falls through to return the input
        // unchanged.
        if (inputTexture.getHardwareBuffer() == null || inputTexture.getHardwareBuffer().isClosed()) {
            TextureRenderLog.e(mTexType, LOG_TAG, "getOrCreateTextureByHardwareBuffer fail, invalid HardwareBuffer");
        } else {
            int ret = EGLExt.getOrCreateTextureByHardwareBuffer(mHardwareBufferEglPoolPtr, inputTexture.getHardwareBuffer(), inputTexture.getWidth(), inputTexture.getHeight(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            // A non-positive id counts as failure and the input passes through.
            if (ret <= 0) {
                TextureRenderLog.e(mTexType, LOG_TAG, "getOrCreateTextureByHardwareBuffer fail,ret:" + ret);
                dstTexture = inputTexture;
            } else {
                int width = inputTexture.getWidth();
                int height = inputTexture.getHeight();
                int x = 0;
                int y = 0;
                int[] rect = mSurfaceTexture.getRect();
                // Without a four-element surface rect, the crop covers the whole input.
                if (rect != null && rect.length == 4) {
                    x = rect[0];
                    y = rect[1];
                    width = rect[2];
                    height = rect[3];
                }

                boolean rc = false;
                // Any change of crop empties the cache, because each wrapper fixes its crop extras
                // when built.
                if (!(mRect[0] == x && mRect[1] == y && mRect[2] == width && mRect[3] == height)) {
                    mRect[0] = x;
                    mRect[1] = y;
                    mRect[2] = width;
                    mRect[3] = height;
                    rc = true;
                    mEffectTextures.clear();
                }

                dstTexture = mEffectTextures.get(ret);
                // Also rebuilt when size or target differ from the input.
                if (dstTexture == null || dstTexture.getWidth() != inputTexture.getWidth() || dstTexture.getHeight() != inputTexture.getHeight() || dstTexture.getTexTarget() != GLES11Ext.GL_TEXTURE_EXTERNAL_OES || rc) {
                    int srcWidth = inputTexture.getWidth();
                    int srcHeight = inputTexture.getHeight();
                    // Crop region normalized to the source size, with y measured from the bottom edge
                    Bundle extras = new Bundle();
                    extras.putFloat("x", 1.0f * mRect[0] / srcWidth);
                    // With source height 1080, crop y 100 and height 600, this gives
                    // (1080-600-100)/1080, about 0.352.
                    extras.putFloat("y", 1.0f * (srcHeight - mRect[3] - mRect[1]) / srcHeight);
                    extras.putFloat("width", 1.0f * mRect[2] / srcWidth);
                    extras.putFloat("height", 1.0f * mRect[3] / srcHeight);
                    dstTexture = new EffectTexture(null, ret, inputTexture.getWidth(), inputTexture.getHeight(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture.getInternalFormat(), inputTexture.getFormat(), inputTexture.getType(), extras);
                    mEffectTextures.put(ret, dstTexture);
                }
            }
            return dstTexture;
        }

        return inputTexture;
    }

    @Override
    public AbsEffect release() {
        TextureRenderLog.i(mTexType, LOG_TAG, "release,this:" + this);
        if (mHardwareBufferEglPoolPtr != 0) {
            EGLExt.destroyHardwareBufferEglPool(mHardwareBufferEglPoolPtr);
            // Zeroing stops a second release from destroying it again and lets a later process
            // create a fresh pool.
            mHardwareBufferEglPoolPtr = 0;
        }
        mEffectTextures.clear();
        return super.release();
    }
}
