/*
 * Computes a fit-center transform for drawing an image of fixed size into a view. setViewSize
 * stores the view size and recomputes the values, and the getters return a scale plus offsets
 * already divided by that scale, to be applied after the canvas is scaled. Every access is
 * synchronized, but values read through separate getter calls can change between those calls.
 */
package image.decode2;

class FitScale {
    private final int imageWidth;
    private final int imageHeight;

    private int viewWidth;
    private int viewHeight;

    private float translateX = 0;
    private float translateY = 0;

    private float scale = 1;

    public FitScale(int imageWidth, int imageHeight) {
        super();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }


    private synchronized void updateScale() {
        final float ratio = (float) imageWidth / imageHeight;
        int renderWidth, renderHeight;
        float viewLayoutRatio = (float) viewWidth / viewHeight;
        // When the view is relatively wider than the image, the height is filled: 100x200 in
        // 300x300 gives ratio 0.5, so the render size is 150x300.
        if (viewLayoutRatio > ratio) { // fitCenter
            renderHeight = viewHeight;
            renderWidth = (int) (ratio * renderHeight);
        } else if (viewLayoutRatio < ratio) {
            renderWidth = viewWidth;
            renderHeight = (int) (renderWidth / ratio);
        } else {
            renderWidth = viewWidth;
            renderHeight = viewHeight;
        }



        // The scale is chosen by comparing the view and image widths only, and equal widths keep
        // 1.
        if (viewWidth > imageWidth) {
            this.scale = renderWidth / (float) imageWidth;
        } else if (imageWidth > viewWidth){
            this.scale = viewWidth / (float) imageWidth;
        } else {
            this.scale = 1;
        }

        // The offsets are divided by scale because the canvas is scaled before drawing. For
        // 200x100 in 300x300, scale is 300/200, translateX is 0 and translateY is 50.
        this.translateX = (viewWidth - renderWidth) / 2.0F / scale;
        this.translateY = (viewHeight - renderHeight) / 2.0F / scale;

    }

    public synchronized float getTranslateX() {
        return translateX;
    }

    public synchronized float getScale() {
        return scale;
    }

    public synchronized float getTranslateY() {
        return translateY;
    }


    /**
     * Unchanged sizes skip the recompute. Both sizes start at 0, so a first call with 0x0 keeps
     * scale 1 and zero offsets.
     */
    public synchronized void setViewSize(int viewWidth, int viewHeight) {
        if (this.viewWidth != viewWidth || this.viewHeight != viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            updateScale();
        }
    }
}
