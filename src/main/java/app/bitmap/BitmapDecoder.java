/*
 * Declares a contract for decoding a Bitmap from a stream with padding and options, plus a
 * BitmapProvider setter.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public interface BitmapDecoder {
    void setBitmapProvider(BitmapProvider provider);

    Bitmap decodeStream(InputStream inputStream, Rect padding, BitmapFactory.Options options);

    interface Callback2 {
    }
  }
