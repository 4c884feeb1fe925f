/*
 * Declares one method that supplies a Bitmap of a given width, height and config.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
      Bitmap createBitmap(int width, int height, Bitmap.Config config);
  }
