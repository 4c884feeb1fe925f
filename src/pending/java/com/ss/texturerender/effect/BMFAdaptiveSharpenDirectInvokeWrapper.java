/*
 * Wraps an adaptive sharpening object that the constructor loads by class name through the plugin
 * loader and instantiates reflectively, then forwards init, process, OES-process, output and
 * release calls to it. Every entry point first checks that the object exists and returns -1 when
 * it does not, so a failed load degrades to error codes rather than exceptions. Release drops the
 * reference, so any later call also returns -1.
 */
package com.ss.texturerender.effect;

import com.ss.texturerender.SharpenBaseWrapper;
import com.ss.texturerender.TextureRenderHelper;
import com.ss.texturerender.TextureRenderLog;

public class BMFAdaptiveSharpenDirectInvokeWrapper extends SharpenBaseWrapper {
    private static final String TAG = "TR_BMFAdaptiveSharpenDirectInvokeWrapper";
    private static final String VIDEO_SHARPEN_CLASS_NAME = "com.bytedance.bmf_mods_lite.Sharpen";

    private int mTexType = 0;

    /**
     * Stays null if the class cannot be found or instantiated, and is reset to null by release.
     */
    private sharpen.AdaptiveSharpener mSharpenObject = null;

    public BMFAdaptiveSharpenDirectInvokeWrapper(int texType) {
        mTexType = texType;
        TextureRenderLog.i(mTexType, TAG, "new BMFAdaptiveSharpenWrapper");
        try {
            // The sharpen implementation lives in a plugin and is loaded through the plugin class loader
            Class clazz = TextureRenderHelper.getClzUsingPluginLoader(1, VIDEO_SHARPEN_CLASS_NAME);
            // A null class is not treated as an error: the wrapper is built and all later calls
            // return -1.
            if (clazz != null) {
                mSharpenObject = (sharpen.AdaptiveSharpener)(clazz.newInstance());
            }
        } catch(Exception e) {
            TextureRenderLog.i(mTexType,TAG, "AdaptiveSharpen get fail:" + e.toString());
            mSharpenObject = null;
        }
    }

    @Override
    public int InitAdaptiveSharpen(int tex_id, int width, int height, int output_tex_id, String name_prefix, float p0, float p1, float p2, boolean p3, float p4, float p5) {
        // Boxed so that "no sharpener" stays null and can be told apart from a real return code.
        Integer result = null;
        if(mSharpenObject != null) {
            result = mSharpenObject.init(tex_id, width, height, output_tex_id, name_prefix, p0, p1, p2, p3, p4, p5);
        }

        if(result != null && result.intValue() == 0) {
            TextureRenderLog.i(mTexType,TAG, "bmfSharpTexture init success");
        }
        // A missing sharpener maps to -1, and other codes pass through unchanged: for example, 0
        // is logged as success and then returned.
        return  result == null ? -1 : result.intValue();
    }

    @Override
    public void ReleaseAdaptiveSharpen() {
        if(mSharpenObject != null) {
            mSharpenObject.release();
            TextureRenderLog.i(mTexType,TAG, "ReleaseAdaptiveSharpen");
        }
        // Nulling the reference, even when it is already null, makes every later process call
        // return -1 instead of reaching a released object.
        mSharpenObject = null;
    }

    @Override
    public int AdaptiveSharpenProcess(int tex_id, int width, int height) {
        if(mSharpenObject == null) {
            return -1;
        }
        return mSharpenObject.process(tex_id, width, height);
    }

    @Override
    public int AdaptiveSharpenProcess(int tex_id, int width, int height, float p0, float p1, float p2, boolean p3, float p4, float p5) {
        if(mSharpenObject == null) {
            return -1;
        }
        return mSharpenObject.processWithParams(tex_id, width, height, p0, p1, p2, p3, p4, p5);
    }

    @Override
    public int AdaptiveSharpenOesProcess(int tex_id, int width, int height, float[] transform_matrix, float[] vertex_matrix, float[] output_matrix, boolean bindTexture) {
        if(mSharpenObject == null) {
            return -1;
        }

        // The transform matrix, the vertex matrix and the bind flag travel together in one params
        // object, while the output matrix is passed separately.
        sharpenparams.OesTransformParams params = new sharpenparams.OesTransformParams(transform_matrix, vertex_matrix, bindTexture);
        return mSharpenObject.processOes(tex_id, width, height, output_matrix, params);
    }

    @Override
    public int AdaptiveSharpenOesProcess(int tex_id, int width, int height, float[] transform_matrix, float[] vertex_matrix, float[] output_matrix, boolean bindTexture,
            float p0, float p1, float p2, boolean p3, float p4, float p5) {
        if(mSharpenObject == null) {
            return -1;
        }

        sharpenparams.OesTransformParams params = new sharpenparams.OesTransformParams(transform_matrix, vertex_matrix, bindTexture);
        return mSharpenObject.processOesWithParams(tex_id, width, height, output_matrix, p0, p1, p2, p3, p4, p5, params);
    }

    @Override
    public int GetAdaptiveSharpenOutput() {
        if(mSharpenObject == null) {
            return -1;
        }
        // Returns -1 when no sharpener is loaded.
        return mSharpenObject.getOutput();
    }
}
