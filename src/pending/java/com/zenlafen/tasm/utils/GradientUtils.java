/*
 * Bridges gradient geometry to native code. The radial-radius call passes its arguments straight
 * through and wraps the returned float array in a point.
 */
package com.zenlafen.tasm.utils;

import android.graphics.PointF;

import com.zenlafen.react.bridge.mapbuffer.ReadableMapBuffer;

public class GradientUtils {

  /** Computes the radii of a radial gradient in native code. */
  public static PointF getRadialRadius(int width, int height, float endX, float endY, float shapeSizeX, float shapeSizeY) {
    float[] radius = nativeGetRadialRadius(width, height, endX, endY, shapeSizeX, shapeSizeY);
    // Reads indexes 0 and 1 as the x and y radii, so the native array must hold at least two
    // floats.
    return new PointF(radius[0], radius[1]);
  }

  private static native ReadableMapBuffer nativeGetGradientArray(String originName, float p0, float p1, float p2, float p3, float p4, float p5, float p6, float p7);

  private static native float[] nativeGetRadialRadius(int width, int height, float endX, float endY, float shapeSizeX, float shapeSizeY);
}
