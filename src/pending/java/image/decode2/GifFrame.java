/*
 * One frame of a Movie-backed GIF. Drawing is delegated to the shared MovieRenderer, and the other
 * getters report the fixed size, duration and disposal mode supplied at construction.
 */
package image.decode2;

import android.graphics.Bitmap;

public class GifFrame implements lw0.d_2 {
    
    private final MovieRenderer renderer;
    /**
     * Passed to renderFrame as the Movie time in milliseconds; GifDecoder fills it with the
     * frame's cumulative end time.
     */
    private final int frameIndex;
    private final int frameDuration;
    private final int width;
    private final int height;
    private final lw0.b_2.b_3 disposalMode;

    public GifFrame(MovieRenderer renderer, int frameIndex, int frameDuration, int width, int height, lw0.b_2.b_3 disposalMode) {
        this.renderer = renderer;
        this.frameIndex = frameIndex;
        this.frameDuration = frameDuration;
        this.width = width;
        this.height = height;
        this.disposalMode = disposalMode;
    }

    @Override
    public void a(int targetWidth, int targetHeight, Bitmap bitmap) {
        renderer.renderFrame(frameIndex, targetWidth, targetHeight, bitmap);
    }

    /**
     * Both offsets are reported as 0.
     */
    @Override
    public int b() {
        return 0;
    }

    @Override
    public int c() {
        return 0;
    }

    public lw0.b_2.b_3 getDisposalMode() {
        return disposalMode;
    }

    /**
     * Nothing is released here; the renderer is shared with every other frame of the image.
     */
    @Override
    public void dispose() {
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
