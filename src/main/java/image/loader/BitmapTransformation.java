/*
 * Contract for one bitmap transform with a key, a name and a source-to-destination step.
 */
package image.loader;

import android.graphics.Bitmap;

public interface BitmapTransformation {
    String getKey();

    void transform(Bitmap src, Bitmap dst);

    String getName();
}
