/*
 * Wraps the GifFrame array built by GifDecoder as an animated image. Frame count, per-frame
 * durations, loop count and size come from the frames, and each frame is returned directly for
 * drawing.
 */
package image.decode2;

public class AnimatedGifImage implements lw0.c_2 {

    private GifFrame[] frames;
    private final int imageId;
    private final int durationMs;
    private final int loopCount;
    private int[] frameDurations;

    public AnimatedGifImage(GifFrame[] frames, int imageId, int durationMs, int loopCount) {
        this.frames = frames;
        this.imageId = imageId;
        this.durationMs = durationMs;
        this.loopCount = loopCount;
        // Durations are copied once, in frame order, so k returns the same array on every call.
        frameDurations = new int[frames.length];
        for (int i = 0, size = frames.length; i < size; i++) {
            frameDurations[i] = frames[i].getFrameDuration();
        }

    }

    @Override
    public int a() {
        return loopCount;
    }

    @Override
    public int b() {
        return frames.length;
    }

    @Override
    public lw0.b_2 c(final int index) {
        GifFrame frame = frames[index];

        // Frame info takes its offsets from the frame's b and c, which GifFrame returns as 0, and
        // always uses BLEND_WITH_PREVIOUS together with the frame's own disposal mode.
        return new lw0.b_2(
                index,
                frame.b(),
                frame.c(),
                frame.getWidth(),
                frame.getHeight(),
                lw0.b_2.a_2.BLEND_WITH_PREVIOUS,
                frames[index].getDisposalMode());
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public int e() {
        return imageId;
    }

    @Override
    public lw0.c_2 f() {
        return null;
    }

    @Override
    public lw0.d_2 g(int index) {
        return frames[index];
    }

    @Override
    public int h() {
        return 0;
    }


    @Override
    public int[] k() {
        return frameDurations;
    }

    @Override
    public int getHeight() {
        // Width and height come from frame 0, so an empty frame array throws
        // ArrayIndexOutOfBoundsException here.
        return frames[0].getHeight();
    }

    @Override
    public jw0.d_2 getImageFormat() {
        return jw0.c_2.c;
    }

    @Override
    public int getWidth() {
        return frames[0].getWidth();
    }
}
