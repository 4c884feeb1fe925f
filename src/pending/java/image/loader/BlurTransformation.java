/*
 * Blurs the destination bitmap in place with BlurUtils' iterative box blur at a fixed radius.
 */
package image.loader;

import android.graphics.Bitmap;

import com.zenlafen.tasm.utils.BlurUtils;

public class BlurTransformation implements BitmapTransformation {
    private final int radius;
    private String cachedKey;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public String getKey() {
        if (this.cachedKey == null) {
            // Built once from the radius and then cached; for example, radius 8 gives the key "8".
            this.cachedKey = String.valueOf(radius);
        }
        return this.cachedKey;
    }

    @Override
    public void transform(Bitmap src, Bitmap dst) {
        // Only dst is passed, so src is never read.
        BlurUtils.iterativeBoxBlur(dst, radius);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
