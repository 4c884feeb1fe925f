/*
 * Holds mutable stream settings: an enabled flag, width, height, stride and a source bit matrix.
 * The setters write fields directly without checks, and only the source has a getter.
 */
package app.bitstream;

import barcode.BitMatrix;

public final class StreamConfig {

    private boolean enabled;
    private int width;
    private int height;
    private BitMatrix source;
    private int stride;

    public BitMatrix getSource() {
        return source;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSource(BitMatrix source) {
        this.source = source;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }
}
