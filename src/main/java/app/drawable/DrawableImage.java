/*
 * Wraps an Android Drawable as a closeable image that the Facebook image pipeline can carry. The
 * nested DrawableHandler recognizes these images and hands back the wrapped drawable for display.
 * Closing drops the reference, and isClosed reports exactly that. Width and height come from the
 * drawable's intrinsic size, clamped at zero.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.BaseCloseableImage;
import com.facebook.imagepipeline.image.CloseableImage;

public class DrawableImage extends BaseCloseableImage {

    /**
     * Set to null by close; the size and closed checks all depend on this reference.
     */
    private Drawable drawable;

    public DrawableImage(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getSizeInBytes() {
        // Counted as one byte: the drawable is not a decoded bitmap that the memory cache sizes.
        return 1;
    }

    @Override
    public void close() {
        this.drawable = null;
    }

    @Override
    public int getHeight() {
        Drawable drawable = this.drawable;
        if (drawable != null) {
            // Drawables without an intrinsic size, such as a color drawable, report -1; the max
            // turns that into 0.
            return Math.max(0, drawable.getIntrinsicHeight());
        }

        return 0;
    }

    public int getLoopCount() {
        return 0;
    }

    @Override
    public int getWidth() {
        Drawable drawable = this.drawable;
        if (drawable != null) {
            return Math.max(0, drawable.getIntrinsicWidth());
        }

        return 0;
    }

    @Override
    public boolean isClosed() {
        return this.drawable == null;
    }

    public static class DrawableHandler implements DrawableFactory {

        @Override
        public boolean supportsImageType(CloseableImage image) {
            // Only DrawableImage instances are accepted, so the cast in createDrawable holds when
            // callers check this first.
            return image instanceof DrawableImage;
        }

        public Drawable process(CloseableImage image, Drawable drawable) {
            return null;
        }

        @Override
        public Drawable createDrawable(CloseableImage image) {
            // Returns the wrapped drawable itself, which is null once the image has been closed.
            return ((DrawableImage) image).getDrawable();
        }
    }
}
