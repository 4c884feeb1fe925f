/*
 * Draws one frame of an android.graphics.Movie into a caller-supplied bitmap, fit-centered through
 * FitScale, and reuses a single Canvas that is rebound only when the target bitmap changes.
 */
package image.decode2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import androidx.annotation.Nullable;

public class MovieRenderer {
    @Nullable
    private Bitmap renderedBitmap;
    private Movie movie;
    private final FitScale scaler;

    private Canvas canvas;

    public MovieRenderer(Movie movie) {
        this.movie = movie;
        this.scaler = new FitScale(movie.width(), movie.height());
        canvas = new Canvas();
    }

    public synchronized void renderFrame(int frameTime, int targetWidth, int targetHeight, Bitmap bitmap) {
        movie.setTime(frameTime);

        // Forgetting a recycled bitmap forces the canvas to be rebound, even if the same object is
        // passed again.
        if (renderedBitmap != null && renderedBitmap.isRecycled()) {
            renderedBitmap = null;
        }
        if (renderedBitmap != bitmap) {
            this.renderedBitmap = bitmap;
            canvas.setBitmap(bitmap);
        }

        scaler.setViewSize(targetWidth, targetHeight);
        // Save and restore keep the scale from piling up across frames drawn on the same canvas.
        canvas.save();

        canvas.scale(scaler.getScale(), scaler.getScale());
        movie.draw(canvas, scaler.getTranslateX(), scaler.getTranslateY());
        canvas.restore();
    }
}
