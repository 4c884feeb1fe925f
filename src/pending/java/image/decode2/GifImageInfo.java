/*
 * Extends aw0.b_2 with a frame count that is fixed at construction and returned by a.
 */
package image.decode2;

public class GifImageInfo extends aw0.b_2 {

    private int frameCount;

    public GifImageInfo(aw0.a_2 source, int frameCount) {
        super(source);
        this.frameCount = frameCount;
    }

    @Override
    public int a() {
        return frameCount;
    }

}
